/*
 * Converts Date values to and from JSON strings through the parseIsoDate and formatIsoDate
 * helpers.
 */
package serializers

import app.util.formatIsoDate
import app.util.parseIsoDate
import java.util.Date
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class DateSerializer : KSerializer<Date> {

    /**
     * A primitive string descriptor makes formats write the date as a plain text value.
     */
    override val descriptor = PrimitiveSerialDescriptor("Date", PrimitiveKind.STRING)

    /**
     * Unparsable text, where parseIsoDate returns null, fails with an IllegalArgumentException
     * naming the text instead of producing a null Date.
     */
    override fun deserialize(decoder: Decoder): Date {
        val dateText = decoder.decodeString()
        return dateText.parseIsoDate()
            ?: throw IllegalArgumentException("Unknown Date value: $dateText")
    }

    override fun serialize(encoder: Encoder, value: Date) {
        encoder.encodeString(value.formatIsoDate())
    }
}
