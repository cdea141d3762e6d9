package com.dorrenia.wish.api.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/** A bank account linked through Braintree for ACH payments: its id (as a saved card's), name and last four digits. */
@Parcelize
data class WishBraintreeAchInfo(
    val cardId: String,
    val accountName: String,
    val last4Digits: String,
) : Parcelable {

    constructor(json: JSONObject) : this(
        cardId = json.optString("id", ""),
        accountName = json.optString("account_name", ""),
        last4Digits = json.optString("last_four_digits", ""),
    )
}
