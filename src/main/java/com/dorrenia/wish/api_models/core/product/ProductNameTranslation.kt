/*
 * Pairs a product's original name with its translation; both default to null, so either key may be
 * absent.
 */
package com.dorrenia.wish.api_models.core.product

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProductNameTranslation(
  @SerialName("product_original_name") val productOriginalName: String? = null,
  @SerialName("translation") val translation: String? = null,
)
