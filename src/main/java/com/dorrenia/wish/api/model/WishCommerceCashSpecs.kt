package com.dorrenia.wish.api.model

import org.json.JSONObject

/** What the user may buy as commerce cash: the amounts offered on the add-cash page. */
class WishCommerceCashSpecs(
    val purchaseOptions: ArrayList<WishLocalizedCurrencyValue>?,
) {
    /** `purchase_options`: [{amount, localized_amount}]; a missing list stays null. */
    constructor(json: JSONObject) : this(
        json.optJSONArray("purchase_options")?.let { array ->
            ArrayList((0 until array.length()).map { i ->
                val option = array.getJSONObject(i)
                WishLocalizedCurrencyValue(option.optDouble("amount", 0.0), option.optJSONObject("localized_amount"))
            })
        },
    )
}
