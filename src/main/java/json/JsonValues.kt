package json

import org.json.JSONObject

/** The value under key as a string (numbers and booleans in their JSON text); throws when the key is missing. */
fun JSONObject.getStringValue(key: String): String = getString(key)
