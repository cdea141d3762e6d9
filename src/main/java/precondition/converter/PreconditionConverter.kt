/*
 * Converts a Precondition to and from JSON text with the lenient JSON helper, logging failures and
 * returning null instead of a value.
 */
package precondition.converter

import analytics2.EventSink
import app.asset.remote.Precondition
import app.logging.errorFrom
import app.util.JsonHelper
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

internal class PreconditionConverter : Converter<Precondition?> {
    /**
     * Null input gives null without decoding. Only SerializationException is caught here, so other
     * exceptions from decoding reach the caller.
     */
    override fun fromJson(data: String?, analyticsLoggerDelegate: EventSink?): Precondition? {
        return data?.let {
            try {
                JsonHelper.lenientJson.decodeFromString<Precondition>(data)
            } catch (throwable: SerializationException) {
                val contentToEncode =
                    "Failed to convert json to precondition object. Error: ${throwable.message}.\nContents: $data"
                errorFrom(this, contentToEncode)
                null
            }
        }
    }

    /**
     * Unlike fromJson, every Throwable from encoding is caught here, logged with the object's
     * contents, and turned into null.
     */
    override fun toJson(data: Precondition?): String? {
        return data?.let {
            try {
                JsonHelper.lenientJson.encodeToString(it)
            } catch (throwable: Throwable) {
                val contentToEncode =
                    "Failed to convert precondition to json. Error: ${throwable.message}.\nContents: $data"
                errorFrom(this, contentToEncode)
                null
            }
        }
    }
}
