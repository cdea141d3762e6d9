package app.parsers

import app.banner4.GoogleEngageResponse
import org.json.JSONObject

/**
 * Reads the "get-google-engage-data" response: each entry of its "modules" array becomes one feed
 * item.
 */
fun parseGoogleEngageResponse(data: JSONObject): GoogleEngageResponse = GoogleEngageResponse().fromJson(data)
