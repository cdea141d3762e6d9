/*
 * Converts between a JSON string and TextValue in both directions. Null stays null, a string is
 * wrapped when read, and the value's toString result is written back out.
 */
package app.adapter

import app.text.TextValue
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

class PlainStringAdapter : JsonAdapter<TextValue>() {
    override fun fromJson(reader: JsonReader): TextValue? {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull<TextValue>()
        } else {
            val string = reader.nextString()
            return TextValue(string)
        }
    }

    override fun toJson(writer: JsonWriter, value: TextValue?) {
        if (value == null) {
            writer.nullValue()
        } else {
            writer.value(value.toString())
        }
    }
}
