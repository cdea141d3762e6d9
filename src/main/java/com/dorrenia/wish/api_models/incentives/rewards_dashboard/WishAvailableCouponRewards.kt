/*
 * Wraps the list of redeemable coupon reward items as a Parcelable, so it can travel in an Intent
 * or Bundle.
 */
package com.dorrenia.wish.api_models.incentives.rewards_dashboard

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class WishAvailableCouponRewards(
    val redeemableRewards: List<WishRedeemableRewardItem>,
) : Parcelable
