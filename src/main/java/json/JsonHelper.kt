package json

import android.os.Bundle
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

/**
 * Turns objects into JSON text and back, for state that screens keep in a saved-state Bundle.
 */
class JsonHelper private constructor() {
    private val gson = Gson()

    fun serialize(value: Any?): String = gson.toJson(value)

    /**
     * Reads the list stored as JSON text under [key]; null when the key is missing or its text is
     * not a list of [type].
     */
    fun <T> deserializeList(bundle: Bundle, key: String, type: Class<T>): ArrayList<T>? {
        val json = bundle.getString(key) ?: return null
        return try {
            gson.fromJson<ArrayList<T>>(json, TypeToken.getParameterized(ArrayList::class.java, type).type)
        } catch (e: JsonParseException) {
            null
        }
    }

    companion object {
        private val instance = JsonHelper()

        @JvmStatic
        fun getInstance(): JsonHelper = instance
    }
}
