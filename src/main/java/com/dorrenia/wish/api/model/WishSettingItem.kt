package com.dorrenia.wish.api.model

import org.json.JSONObject

/** A row of the settings screen from the server config: its title and the deep link it opens. */
class WishSettingItem(private val name: String, private val action: String) {

    constructor(json: JSONObject) : this(json.optString("name"), json.optString("action"))

    fun getName(): String = name

    fun action(): String = action
}
