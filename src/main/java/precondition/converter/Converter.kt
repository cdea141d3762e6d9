/*
 * Converts a value to and from JSON text, and wraps it with its JSON form.
 */
package precondition.converter

import analytics2.EventSink
import app.asset.remote.AssetData

internal interface Converter<T> {

    fun wrap(data: T): AssetData<T> {
        return AssetData(data, toJson(data))
    }
    fun fromJson(data: String?, analyticsLoggerDelegate: EventSink?): T
    fun toJson(data: T): String?
}
