/*
 * One size option; JSON key "size" fills displayName, and key "value" fills value.
 */
package com.dorrenia.wish.api_models.core.product

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SizingSuggestionsSizeSpec(
    @SerialName("size") val displayName: String,
    val value: String,
)
