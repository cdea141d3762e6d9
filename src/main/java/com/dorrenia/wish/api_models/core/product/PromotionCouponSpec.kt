/*
 * An open serializable holder whose splash and banners are mutable and stay null until set.
 */
package com.dorrenia.wish.api_models.core.product

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
open class PromotionCouponSpec {
    var splash: Splash? = null

    /**
     * The JSON key "banner_small" fills this property.
     */
    @SerialName("banner_small")
    var bannerSmall: Banner? = null
    var banner: Banner? = null
}
