/*
 * Reads a JSON string or null into a TextValue. When writing, any non-null value becomes a fixed
 * placeholder, so text read by this adapter never appears in its output.
 */
package app.adapter

import app.text.TextValue
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

class FilteredStringAdapter : JsonAdapter<TextValue>() {

    override fun fromJson(reader: JsonReader): TextValue? {
        // Null is consumed on its own here, so nextString is never called on a null token.
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull<TextValue>()
        } else {
            val string = reader.nextString()
            return TextValue(string)
        }
    }

    // Writes a placeholder instead of the actual value
    override fun toJson(writer: JsonWriter, value: TextValue?) {
        if (value == null) {
            writer.nullValue()
        } else {
            writer.value("FILTERED")
        }
    }
}
