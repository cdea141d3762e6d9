package com.dorrenia.wish.api_models.incentives.daily_login_bonus

import android.os.Parcelable
import com.dorrenia.wish.api.model.WishCouponDialogSpec
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/**
 * The user's daily-login stamp card: how many stamps they have, the coupon the last stamp wins
 * (its dialog spec) and when it expires, and whether the day's stamp shows as a row in the feed or
 * as a popup.
 */
@Parcelize
class WishDailyLoginStampSpec(
    val stampNumber: Int,
    val titleText: String?,
    val discountText: String?,
    val finalStampText: String?,
    val expiryDate: String?,
    val couponWon: Boolean,
    private val showStampRow: Boolean,
    val couponDialogSpec: WishCouponDialogSpec? = null,
) : Parcelable {
    constructor(json: JSONObject) : this(
        json.optInt("stamp_number"),
        json.optString("title_text").ifEmpty { null },
        json.optString("discount_text").ifEmpty { null },
        json.optString("final_stamp_text").ifEmpty { null },
        json.optString("expiry_date").ifEmpty { null },
        json.optBoolean("coupon_won"),
        json.optBoolean("show_stamp_row"),
        json.optJSONObject("coupon_dialog_spec")?.let { WishCouponDialogSpec(it) },
    )

    fun showStampRow(): Boolean = showStampRow
}
