package com.dorrenia.wish.api_models.incentives.rewards_dashboard

import android.os.Parcelable
import app.shared.ui.TextViewState
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * A reward the user can redeem (a coupon or a promo offer), with the texts of the dialog that
 * confirms the redemption. rewardType is what the redeem request sends for it.
 */
@Parcelize
data class WishRedeemableRewardItem(
    val rewardType: Int,
    val dialogTitle: String?,
    val dialogDescription: String?,
    val redeemButtonText: String?,
    val cancelRedeemButtonText: String?,
) : Parcelable {
    /** The offer's apply button, as the promo-offers answer styles it; not parceled. */
    @IgnoredOnParcel
    var applyButtonSpec: TextViewState? = null

    /** The offer's remove button, as the promo-offers answer styles it; not parceled. */
    @IgnoredOnParcel
    var removeButtonSpec: TextViewState? = null
}
