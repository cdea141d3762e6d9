/*
 * Decoded recent-searches reply: past query strings plus optional trending queries.
 */
package com.dorrenia.wish.api_models.search

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing search_history_items key fails decoding, while a missing trending_queries key yields
 * null.
 */
@Serializable
data class GetRecentSearchesResponse(
    @SerialName("search_history_items")
    val searchHistoryItems: List<String>,
    @SerialName("trending_queries")
    val trendingQueries: TrendingQueries? = null
)
