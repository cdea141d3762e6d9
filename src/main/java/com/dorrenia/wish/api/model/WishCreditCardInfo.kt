package com.dorrenia.wish.api.model

import android.os.Parcelable
import app.device.JsonArrays
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/**
 * A saved card: its id, the digits shown for it, its brand and the processor that stores it.
 */
@Parcelize
data class WishCreditCardInfo(
    val id: String,
    val lastFourDigits: String?,
    val firstSixDigits: String?,
    val cardType: String?,
    val paymentProcessor: PaymentProcessor,
) : Parcelable {

    constructor(json: JSONObject) : this(
        id = json.optString("id", ""),
        lastFourDigits = JsonArrays.optString(json, "last_four_digits"),
        firstSixDigits = JsonArrays.optString(json, "first_six_digits"),
        cardType = JsonArrays.optString(json, "card_type"),
        paymentProcessor = PaymentProcessor.getCreditCardProcessor(json.optInt("processor")),
    )
}
