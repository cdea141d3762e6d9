/*
 * Reads a JSON string through Rfc3339Parser.parse into an ApiModel and writes an ApiModel back as
 * its toString text. JSON null maps to null both ways.
 */
package app.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import timestamp.ApiModel
import timestamp.Rfc3339Parser

class Rfc3339TimeAdapter : JsonAdapter<ApiModel>() {
    override fun fromJson(reader: JsonReader): ApiModel? {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull<ApiModel>()
        } else {
            val string = reader.nextString()
            // Nothing here catches an exception from parse, so it passes straight to the caller.
            return Rfc3339Parser.parse(string)
        }
    }

    override fun toJson(writer: JsonWriter, value: ApiModel?) {
        if (value == null) {
            writer.nullValue()
        } else {
            writer.value(value.toString())
        }
    }
}
