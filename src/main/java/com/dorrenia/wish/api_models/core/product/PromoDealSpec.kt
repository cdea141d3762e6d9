/*
 * Describes a promotion deal whose encoding and decoding are delegated to PromoDealSpecSerializer.
 */
package com.dorrenia.wish.api_models.core.product

import com.dorrenia.wish.api_models.core.product.serializer.PromoDealSpecSerializer
import kotlinx.serialization.Serializable

/**
 * promoType is the only field without a default.
 */
@Serializable(with = PromoDealSpecSerializer::class)
data class PromoDealSpec(
    val location: String? = null,
    val promoName: String? = null,
    val promoSpec: Any? = null,
    val promoType: Int
)
