/*
 * Describes a promotion with no coupon as an optional splash plus regular and small banners, each
 * nullable.
 */
package com.dorrenia.wish.api_models.core.product

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PromotionNoCouponSpec(
    val splash: Splash? = null,
    @SerialName("banner_small") val bannerSmall: Banner? = null,
    val banner: Banner? = null,
)
