/*
 * Converts experiment logs and string maps to and from JSON text using two shared Gson instances.
 * It also pulls typed lists and maps out of org.json objects through caller-supplied parse
 * lambdas. The Gson readers turn malformed JSON into null, and the JSONObject helpers drop entries
 * that fail to parse. toMap either rethrows its error or reports it and returns an empty map,
 * depending on its safe flag.
 */
package com.dorrenia.wish.api_models.common.parser

import com.dorrenia.wish.api.model.ExperimentLog
import crashreporting.CrashReporter
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import org.json.JSONException
import org.json.JSONObject

/**
 * The default Gson instance, which leaves null values out when writing.
 */
private val gson = Gson()

/**
 * Differs from gson only in writing nulls out instead of dropping them, and is used only by
 * toNullableJson.
 */
private val gsonSerializeNulls = GsonBuilder().serializeNulls().create()

// region To Json
fun List<ExperimentLog>.toJson(): String = gson.toJson(this)

fun Collection<ExperimentLog>.toJson(): String = gson.toJson(this)

fun ExperimentLog.toJson(): String = gson.toJson(this)

fun List<Map<String, String>>.listOfMapToJson(): String = gson.toJson(this)
/**
 * A null receiver is serialized as the text null rather than throwing.
 */
fun Map<String, String>?.toJson(): String = gson.toJson(this)

fun Map<String, String>?.toNullableJson(): String = gsonSerializeNulls.toJson(this)

/**
 * Without this JVM name, this function would clash with Map<String, String>?.toJson, since both
 * erase to the same Map parameter.
 */
@JvmName("mapOfStringListToJson")
fun Map<String, List<String>>.toJson(): String = gson.toJson(this)

fun Map<String, List<String>>?.mapOfListToJson(): String = gson.toJson(this)
// endregion

// region From Json
fun String.fromJsonToMap(): Map<String, String>? {
    // The anonymous TypeToken subclass keeps the generic Map<String, String> type at runtime,
    // which Gson needs to build the map with the right types.
    val type: Type = object : TypeToken<Map<String, String>>() {}.type
    return try {
        gson.fromJson(this, type)
    } catch (e: JsonSyntaxException) {
        null
    }
}

fun String.fromJsonToExperimentLog(): ExperimentLog? {
    val type: Type = object : TypeToken<ExperimentLog>() {}.type
    return try {
        gson.fromJson(this, type)
    } catch (e: JsonSyntaxException) {
        null
    }

}
// endregion

// region Json Object Helpers
fun <DATA_TYPE> JSONObject.getList(key: String, parseData: (JSONObject) -> DATA_TYPE): List<DATA_TYPE> {
    // A missing key or a value that is not an array gives a null array, which yields an empty
    // list.
    val jsonArray = optJSONArray(key)
    val jsonArrayLength = jsonArray?.length() ?: 0
    val list = ArrayList<DATA_TYPE>()
    IntRange(0, jsonArrayLength)
            .forEach {
                try {
                    // Elements that are not JSONObjects, or that parseData rejects, are skipped,
                    // so the result can be shorter than the array.
                    val jsonData = jsonArray?.get(it) as JSONObject
                    list.add(parseData(jsonData))
                } catch (e: Throwable) {
                    // Entries that fail to parse are skipped
                }
            }
    return list
}

fun <KEY_TYPE, DATA_TYPE> JSONObject.getMap(key: String,
                                            parseKey: (String) -> KEY_TYPE,
                                            parseData: (JSONObject) -> DATA_TYPE): Map<KEY_TYPE, DATA_TYPE> {
    val jsonObject = optJSONObject(key)
    // The LinkedHashMap keeps keys in the order keys() returns them. If parseKey maps two keys to
    // one value, the later entry wins; for example, "1" and "01" both parsed to 1 keep the data of
    // "01".
    return LinkedHashMap<KEY_TYPE, DATA_TYPE>().apply {
        jsonObject?.keys()?.forEach { jsonKey ->
            try {
                val parsedKey = parseKey(jsonKey)
                val jsonData: JSONObject = jsonObject.get(jsonKey) as JSONObject
                val parsedData = parseData(jsonData)
                this[parsedKey] = parsedData
            } catch (e: Throwable) {
                // Entries that fail to parse are skipped
            }
        }
    }
}
// endregion

@Throws(JSONException::class)
fun JSONObject.toMap(safe: Boolean = true): Map<String, String> {
    return try {
        // Any key whose value getString cannot supply aborts the whole map rather than skipping
        // just that key.
        keys().asSequence().associateWith {
            getString(it)
        }
    } catch (e: Throwable) {
        // With safe false, the error reaches the caller as the @Throws declaration allows;
        // otherwise it is reported and an empty map is returned.
        if (!safe) {
            throw e
        }
        CrashReporter.recordException(e)
        emptyMap()
    }
}
