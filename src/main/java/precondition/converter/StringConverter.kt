/*
 * Passes strings through unchanged in both directions, because the text itself is the JSON form.
 */
package precondition.converter

import analytics2.EventSink

internal class StringConverter : Converter<String?> {

    override fun fromJson(data: String?, analyticsLoggerDelegate: EventSink?): String? {
        return data
    }

    override fun toJson(data: String?): String? {
        return data
    }
}
