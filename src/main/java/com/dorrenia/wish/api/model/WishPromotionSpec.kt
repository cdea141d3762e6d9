package com.dorrenia.wish.api.model

import android.os.Parcelable
import app.device.JsonArrays
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/**
 * A promotion the server runs: its name, where it shows, and its deal, whose kind promo_type
 * names (0 a coupon, 1 no coupon, 7 horizontal cards, 8 feed cards). A kind the app doesn't know
 * leaves the deal null.
 */
@Parcelize
data class WishPromotionSpec(
    val promoName: String?,
    val location: String?,
    val promoType: Int,
    val wishPromotionDeal: WishPromotionBaseSpec?,
) : Parcelable {

    constructor(json: JSONObject) : this(
        JsonArrays.optString(json, "promo_name"),
        JsonArrays.optString(json, "location"),
        json.optInt("promo_type", -1),
        json.optJSONObject("promo_spec")?.let { parseDeal(json.optInt("promo_type", -1), it, json.optString("promo_name", "")) },
    )

    companion object {
        private fun parseDeal(type: Int, spec: JSONObject, promoName: String): WishPromotionBaseSpec? = when (type) {
            0 -> WishPromotionCouponSpec(spec)
            1 -> WishPromotionNoCouponSpec(spec)
            7 -> PromotionHorizontalCardsSpec(spec, promoName)
            8 -> PromotionFeedCardsSpec(spec, promoName)
            else -> null
        }
    }
}
