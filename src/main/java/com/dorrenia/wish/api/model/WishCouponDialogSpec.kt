package com.dorrenia.wish.api.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/** The coupon a daily-login stamp card wins, as its coupon dialog shows it. */
@Parcelize
class WishCouponDialogSpec(
    val couponAmount: String?,
    val couponExpiryDate: String?,
    val couponTitleText: String?,
    val couponCode: String?,
    val couponDesc1: String?,
    val couponDesc2: String?,
    val formattedLocalizedMaxDiscount: String?,
) : Parcelable {
    constructor(json: JSONObject) : this(
        json.optString("coupon_amount").ifEmpty { null },
        json.optString("coupon_expiry_date").ifEmpty { null },
        json.optString("coupon_title_text").ifEmpty { null },
        json.optString("coupon_code").ifEmpty { null },
        json.optString("coupon_desc_1").ifEmpty { null },
        json.optString("coupon_desc_2").ifEmpty { null },
        json.optString("formatted_localized_max_discount").ifEmpty { null },
    )
}
