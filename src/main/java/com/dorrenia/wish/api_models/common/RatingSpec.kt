package com.dorrenia.wish.api_models.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents numeric rating and color.
 *
 * @param rating Numeric rating value.
 * @param color Color of the rating.
 * @param textSpec Text specification for displaying the rating.
 */
@Serializable
data class RatingSpec(
    val rating: Double,
    val color: String,
    @SerialName("text_spec")
    val textSpec: TextSpec? = null
)
