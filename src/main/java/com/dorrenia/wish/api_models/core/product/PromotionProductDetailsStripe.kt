/*
 * Carries a promotion stripe's product-details text and layout flags, decoded with
 * kotlinx.serialization.
 */
package com.dorrenia.wish.api_models.core.product

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing keys default to bold text, a shown promo tag and no left alignment.
 */
@Serializable
data class PromotionProductDetailsStripe(
    @SerialName("product_details_text") val productDetailsText: String? = null,
    @SerialName("product_details_title") val productDetailsTitle: String? = null,
    val bold: Boolean = true,
    @SerialName("hide_promo_tag") val hidePromoTag: Boolean = false,
    @SerialName("left_align") val leftAlign: Boolean = false,
)
