/*
 * Decodes an optional purchase_count; when the key is absent, the count is null.
 */
package com.dorrenia.wish.api_models.core.product

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VariationMetric(
  @SerialName("purchase_count") val purchaseCount: Int? = null
)
