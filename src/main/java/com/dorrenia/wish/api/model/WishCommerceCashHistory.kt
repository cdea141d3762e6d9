package com.dorrenia.wish.api.model

import org.json.JSONObject

/** One page of the user's commerce cash events (commerce-cash-events/get, by offset and count). */
class WishCommerceCashHistory(json: JSONObject) {

    /** One event: what happened, when, and the amount added (positive) or spent (negative). */
    class Event(val description: String?, val dateText: String?, val amount: WishLocalizedCurrencyValue)

    /** `events`: [{description, date_text, amount, localized_amount}]. */
    val events: ArrayList<Event> = ArrayList((0 until (json.optJSONArray("events")?.length() ?: 0)).map { i ->
        val event = json.getJSONArray("events").getJSONObject(i)
        Event(
            event.optString("description").ifEmpty { null },
            event.optString("date_text").ifEmpty { null },
            WishLocalizedCurrencyValue(event.optDouble("amount", 0.0), event.optJSONObject("localized_amount")),
        )
    })

    /** `no_more_items`: this was the last page. */
    val noMoreItems: Boolean = json.optBoolean("no_more_items", true)
}
