package app.device

import android.util.JsonWriter
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.text.ParseException

/**
 * Reading helpers for org.json objects: typed lists and maps built with a parser per element, and
 * string reads that tell an absent or null value apart from an empty one.
 */
object JsonArrays {

    /** Turns one JSON value (an object, a string, an array ...) into a model. */
    fun interface ResponseParser<T, S> {
        @Throws(JSONException::class, ParseException::class)
        fun parseData(data: S): T
    }

    @JvmStatic
    fun hasKey(jsonObject: JSONObject?, name: String): Boolean = jsonObject != null && jsonObject.has(name)

    /** True when the key is present and not JSON null. */
    @JvmStatic
    fun hasValue(jsonObject: JSONObject?, name: String): Boolean =
        jsonObject != null && jsonObject.has(name) && !jsonObject.isNull(name)

    /** The string under name, or null when it is absent or JSON null. */
    @JvmStatic
    fun optString(jsonObject: JSONObject?, name: String): String? =
        if (hasValue(jsonObject, name)) jsonObject!!.optString(name) else null

    @JvmStatic
    fun getStringOrNull(jsonObject: JSONObject?, name: String): String? = optString(jsonObject, name)

    @JvmStatic
    fun readString(jsonObject: JSONObject?, name: String): String? = optString(jsonObject, name)

    @JvmStatic
    fun getString(jsonObject: JSONObject?, name: String): String? = optString(jsonObject, name)

    @JvmStatic
    fun getString(jsonObject: JSONObject?, name: String, fallback: String?): String? =
        optString(jsonObject, name) ?: fallback

    /** Each element of the array under name, parsed; an absent key gives an empty list. */
    @JvmStatic
    fun <T, S> parseArray(jsonObject: JSONObject?, name: String, parser: ResponseParser<T, S>): ArrayList<T> =
        parseArray(if (hasValue(jsonObject, name)) jsonObject!!.optJSONArray(name) else null, parser)

    @JvmName("parseObjectArray")
    fun <T> parseArray(jsonObject: JSONObject?, name: String, parser: ResponseParser<T, JSONObject>): ArrayList<T> =
        parseArray<T, JSONObject>(jsonObject, name, parser)

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T, S> parseArray(array: JSONArray?, parser: ResponseParser<T, S>): ArrayList<T> {
        val result = ArrayList<T>()
        if (array == null) return result
        for (i in 0 until array.length()) {
            result.add(parser.parseData(array.get(i) as S))
        }
        return result
    }

    @JvmName("parseObjectArray")
    fun <T> parseArray(array: JSONArray?, parser: ResponseParser<T, JSONObject>): ArrayList<T> =
        parseArray<T, JSONObject>(array, parser)

    @JvmStatic
    fun <T, S> parseList(jsonObject: JSONObject?, name: String, parser: ResponseParser<T, S>): ArrayList<T> =
        parseArray(jsonObject, name, parser)

    @JvmName("parseObjectList")
    fun <T> parseList(jsonObject: JSONObject?, name: String, parser: ResponseParser<T, JSONObject>): ArrayList<T> =
        parseArray<T, JSONObject>(jsonObject, name, parser)

    @JvmStatic
    fun <T, S> parseList(array: JSONArray?, parser: ResponseParser<T, S>): ArrayList<T> = parseArray(array, parser)

    @JvmStatic
    fun <T> mapArray(jsonObject: JSONObject?, name: String, parser: ResponseParser<T, JSONObject>): List<T> =
        parseArray<T, JSONObject>(jsonObject, name, parser)

    /** A parser that reads the list under name of the object it is given. */
    @JvmStatic
    fun <T> listParser(name: String, parser: ResponseParser<T, JSONObject>): ResponseParser<List<T>, JSONObject> =
        ResponseParser { data -> parseArray<T, JSONObject>(data, name, parser) }

    /** The object under name as a map, keys and values each parsed; an absent key gives an empty map. */
    @JvmStatic
    fun <K, V> parseMap(
        jsonObject: JSONObject?,
        name: String,
        keyParser: ResponseParser<K, String>,
        valueParser: ResponseParser<V, Any>,
    ): HashMap<K, V> {
        val result = HashMap<K, V>()
        val map = if (hasValue(jsonObject, name)) jsonObject!!.optJSONObject(name) else null
        map?.keys()?.forEach { key -> result[keyParser.parseData(key)] = valueParser.parseData(map.get(key)) }
        return result
    }

    /** Writes a JSON value (objects and arrays recursively) through the writer. */
    @JvmStatic
    @Throws(IOException::class)
    fun writeJson(data: Any?, writer: JsonWriter) {
        when (data) {
            null, JSONObject.NULL -> writer.nullValue()
            is JSONObject -> {
                writer.beginObject()
                data.keys().forEach { key ->
                    writer.name(key)
                    writeJson(data.opt(key), writer)
                }
                writer.endObject()
            }
            is JSONArray -> {
                writer.beginArray()
                for (i in 0 until data.length()) writeJson(data.opt(i), writer)
                writer.endArray()
            }
            is Map<*, *> -> writeJson(JSONObject(data), writer)
            is Boolean -> writer.value(data)
            is Number -> writer.value(data)
            else -> writer.value(data.toString())
        }
    }
}
