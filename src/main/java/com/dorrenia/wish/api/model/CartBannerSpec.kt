/*
 * Common contract for parcelable cart banners, plus a factory that picks the parser for a concrete
 * banner from the integer type field of a JSON object.
 */
package com.dorrenia.wish.api.model

import android.content.Context
import android.os.Parcelable
import android.view.View
import app.ui.extensions.ApiResponseParser
import org.json.JSONObject
import app.address.ValuedEnum

interface CartBannerSpec : Parcelable {
    val type: CartBannerType
    val impressionEvent: Int?
    fun render(context: Context): View

    companion object {
        /**
         * optInt yields 0 when "type" is absent, and any lookup result other than the three listed
         * types, including null, makes this return null.
         */
        fun parseCartBannerSpec(jsonObject: JSONObject): CartBannerSpec? {
            val type = ValuedEnum.fromValue(
                CartBannerType::class.java,
                jsonObject.optInt("type")
            )

            return when (type) {
                CartBannerType.NOTICE -> ApiResponseParser.parseCartNoticeBannerSpec(jsonObject)
                CartBannerType.ACTION ->  ApiResponseParser.parseCartActionBannerSpec(jsonObject)
                CartBannerType.PROMO -> ApiResponseParser.parseCartPromoBannerSpec(jsonObject)
                else -> null
            }
        }
    }
}
