/*
 * Pairs coupon rewards with redeemable point rewards in one Parcelable response.
 */
package com.dorrenia.wish.api_models.incentives.rewards_dashboard

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Neither property has a default, so both must be supplied.
 */
@Parcelize
data class GetAvailableRewardsResponse(
    val couponRewards: WishAvailableCouponRewards,
    val pointRewards: WishRewardsRedeemableInfo,
) : Parcelable
