package app.json

import android.os.Bundle
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** Writes objects as JSON text and reads them back, for state kept in a Bundle as a string. */
class JsonUtil private constructor() {
    private val gson = Gson()

    fun toJson(value: Any?): String = gson.toJson(value)

    /** The list stored as JSON under [key], or null when the bundle has no such entry. */
    fun <T> getList(bundle: Bundle, key: String, type: Class<T>): List<T>? {
        val json = bundle.getString(key) ?: return null
        return gson.fromJson<List<T>>(json, TypeToken.getParameterized(List::class.java, type).type)
    }

    companion object {
        private val instance = JsonUtil()

        @JvmStatic
        fun getInstance(): JsonUtil = instance
    }
}
