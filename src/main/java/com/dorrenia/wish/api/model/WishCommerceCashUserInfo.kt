package com.dorrenia.wish.api.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/** The user's store-credit wallet: its balance in USD and in the user's currency. */
@Parcelize
data class WishCommerceCashUserInfo(
    val balance: WishLocalizedCurrencyValue,
    /** Whether the user has opened the commerce cash screen; until then the menu shows a badge. */
    val screenSeen: Boolean = false,
) : Parcelable {

    constructor(json: JSONObject) : this(
        WishLocalizedCurrencyValue(json.optDouble("balance", 0.0), json.optJSONObject("localized_balance")),
        json.optBoolean("screen_seen", false),
    )
}
