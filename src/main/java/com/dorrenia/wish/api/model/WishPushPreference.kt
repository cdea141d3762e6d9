package com.dorrenia.wish.api.model

import org.json.JSONObject

/**
 * One push notification type the user can turn on or off: its index (the server's key for it),
 * its name and description, and whether the user gets it.
 */
data class WishPushPreference(
    val index: Int,
    val name: String,
    val description: String?,
    var preferenceSelected: Boolean,
) {
    constructor(json: JSONObject) : this(
        index = json.optInt("index"),
        name = json.optString("name", ""),
        description = json.optString("description").ifEmpty { null },
        preferenceSelected = json.optBoolean("preference_selected"),
    )
}
