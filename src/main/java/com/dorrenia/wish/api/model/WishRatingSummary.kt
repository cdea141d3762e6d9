package com.dorrenia.wish.api.model

import com.dorrenia.wish.api_models.common.parser.getList
import org.json.JSONObject

/**
 * The summary above a ratings list: the average, the counts, and the spreads. ratingSpreads holds
 * the rating counts from 5 stars down to 1; reviewSpreads the review counts for 1 to 5 stars, then
 * the count of reviews with photos.
 */
data class WishRatingSummary(
    val name: String?,
    val rating: Double?,
    val ratingCount: Long?,
    val reviewCount: Long,
    val ratingSpreads: List<Int>?,
    val reviewSpreads: List<Int>?
) {
    constructor(json: JSONObject) : this(
        name = if (json.isNull("name")) null else json.optString("name"),
        rating = if (json.has("rating")) json.optDouble("rating") else null,
        ratingCount = if (json.has("rating_count")) json.optLong("rating_count") else null,
        reviewCount = json.optLong("review_count"),
        ratingSpreads = if (json.has("rating_spreads")) json.getList<Int, Int>("rating_spreads") { it ?: 0 } else null,
        reviewSpreads = if (json.has("review_spreads")) json.getList<Int, Int>("review_spreads") { it ?: 0 } else null
    )
}
