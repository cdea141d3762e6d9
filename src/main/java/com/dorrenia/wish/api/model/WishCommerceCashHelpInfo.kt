package com.dorrenia.wish.api.model

import org.json.JSONObject

/** The help page of commerce cash: titled paragraphs on how the cash is bought and spent. */
class WishCommerceCashHelpInfo(
    val title: String?,
    val items: ArrayList<Item>,
) {
    class Item(val title: String?, val text: String?)

    /** `title`, `items`: [{title, text}]. */
    constructor(json: JSONObject) : this(
        json.optString("title").ifEmpty { null },
        ArrayList((0 until (json.optJSONArray("items")?.length() ?: 0)).map { i ->
            val item = json.getJSONArray("items").getJSONObject(i)
            Item(item.optString("title").ifEmpty { null }, item.optString("text").ifEmpty { null })
        }),
    )
}
