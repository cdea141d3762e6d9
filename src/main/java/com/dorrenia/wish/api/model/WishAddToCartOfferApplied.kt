package com.dorrenia.wish.api.model

import android.os.Parcelable
import app.device.JsonArrays
import app.device.TimeParts
import java.util.Date
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/**
 * An add-to-cart offer that the cart has applied, until its expiry. An expiry that is missing or
 * unreadable counts as already passed.
 */
@Parcelize
data class WishAddToCartOfferApplied(
    val offerId: String?,
    val expiryIso: String?,
) : Parcelable {

    constructor(json: JSONObject) : this(JsonArrays.optString(json, "id"), JsonArrays.optString(json, "expiry"))

    val isExpired: Boolean
        get() = expiryIso?.let { TimeParts.parseIsoDate(it) }?.before(Date()) ?: true
}
