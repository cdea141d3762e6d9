package com.dorrenia.wish.api.model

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
        ratingSpreads = if (json.has("rating_spreads")) json.getJSONArray("rating_spreads").let { a -> List(a.length()) { a.optInt(it) } } else null,
        reviewSpreads = if (json.has("review_spreads")) json.getJSONArray("review_spreads").let { a -> List(a.length()) { a.optInt(it) } } else null
    )
}
