/*
 * Size-rating summary decoded from JSON; when size_bars is missing, sizeBars is null rather than
 * an empty list.
 */
package com.dorrenia.wish.api_models.core.product

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RatingSizeSummary(
    val subtitle: String,
    @SerialName("num_ratings") val numRatings: Int,
    @SerialName("size_bars") val sizeBars: List<RatingSizeSummaryBar>? = null,
)
