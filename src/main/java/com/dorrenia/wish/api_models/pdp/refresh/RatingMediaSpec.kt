/*
 * Decodes one page of ratings; nextOffset gives the offset for the next request, and noMoreMedia
 * is read from the no_more_ratings key.
 */
package com.dorrenia.wish.api_models.pdp.refresh

import com.dorrenia.wish.api_models.core.product.Rating
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RatingMediaSpec(
    @SerialName("rating_dicts") val ratingDicts: List<Rating>,
    @SerialName("next_offset") val nextOffset: Int,
    @SerialName("no_more_ratings") val noMoreMedia: Boolean,
)
