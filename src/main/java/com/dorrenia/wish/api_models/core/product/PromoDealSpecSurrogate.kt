/*
 * Serializable promo deal record keyed by snake_case JSON names.
 */
package com.dorrenia.wish.api_models.core.product

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class PromoDealSpecSurrogate(
    val location: String? = null,
    @SerialName("promo_name") val promoName: String? = null,
    @SerialName("promo_type") val promoType: Int,
)
