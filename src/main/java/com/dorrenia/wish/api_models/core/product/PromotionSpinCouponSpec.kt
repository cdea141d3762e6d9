/*
 * A PromotionCouponSpec subtype carrying an optional spin splash.
 */
package com.dorrenia.wish.api_models.core.product

import com.dorrenia.wish.api_models.core.product.serializer.PromotionSpinCouponSpecSerializer
import kotlinx.serialization.Serializable

/**
 * Uses PromotionSpinCouponSpecSerializer rather than a generated serializer.
 */
@Serializable(with = PromotionSpinCouponSpecSerializer::class)
data class PromotionSpinCouponSpec(
    val spinSplashSpec: SpinSplashSpec? = null,
) : PromotionCouponSpec()
