package com.dorrenia.wish.api.model.serviceresponse

import com.dorrenia.wish.api.model.WishRating
import com.dorrenia.wish.api.model.WishRatingSummary
import com.dorrenia.wish.api_models.common.parser.getList
import org.json.JSONObject

/**
 * One page of ratings with the paging cursors the next request sends back.
 */
data class GetRatingsServiceResponseModel(
    val ratings: List<WishRating>,
    val ratingSummary: WishRatingSummary?,
    val nextOffset: Int,
    val noMoreItems: Boolean,
    val noMorePrimaryItems: Boolean?,
    val commentlessRatingsState: Int,
    val helpfulRatingOffsets: String?
) {
    constructor(json: JSONObject) : this(
        ratings = json.getList("ratings") { WishRating(it) },
        ratingSummary = json.optJSONObject("rating_summary")?.let { WishRatingSummary(it) },
        nextOffset = json.optInt("next_offset"),
        noMoreItems = json.optBoolean("no_more_items"),
        noMorePrimaryItems = if (json.has("no_more_primary_items")) json.optBoolean("no_more_primary_items") else null,
        commentlessRatingsState = json.optInt("commentless_ratings_state", 1),
        helpfulRatingOffsets = if (json.isNull("helpful_rating_offsets")) null else json.optString("helpful_rating_offsets")
    )
}
