package com.dorrenia.wish.api.model

import com.dorrenia.wish.api_models.common.parser.getList
import org.json.JSONObject
import telteto.TelteToItem
import telteto.parseItem

data class TelteToSpec(
    val items: List<TelteToItem> = listOf(),
    val impressionEventId: Int?
){
    /**
     * Delegates to copyWithJson, so the result is always a TelteToSpec even though the
     * declared type is Any.
     */
    fun copyWithCustomFields(json: JSONObject): Any {
        return copyWithJson(json)
    }

    // Re-parses only the carousel items; the impression event id is kept.
    fun copyWithJson(json: JSONObject): TelteToSpec {
        return copy(
            items = json.getList("items") { itemJson -> itemJson.parseItem() }
        )
    }
}
