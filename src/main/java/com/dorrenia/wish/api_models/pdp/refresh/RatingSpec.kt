/*
 * Serializable rating value with a color string; textSpec may be missing from the input and then
 * defaults to null.
 */
package com.dorrenia.wish.api_models.pdp.refresh

import com.dorrenia.wish.api_models.common.TextSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RatingSpec(
    @SerialName("rating") val rating: Double,
    @SerialName("color") val color: String,
    @SerialName("text_spec") val textSpec: TextSpec? = null,
)
