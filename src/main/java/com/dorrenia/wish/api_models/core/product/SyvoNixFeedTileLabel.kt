/*
 * Carries a tile label's text and numeric type; absent keys decode as null text and type -1.
 */
package com.dorrenia.wish.api_models.core.product

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SyvoNixFeedTileLabel(
  @SerialName("label_text") val labelText: String? = null,
  @SerialName("label_type") val labelType: Int = -1,
)
