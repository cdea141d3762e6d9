/*
 * Trending query strings with their heading.
 */
package com.dorrenia.wish.api_models.search

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The title key must be present, though its value may be null; an absent query list decodes as
 * empty.
 */
@Serializable
data class TrendingQueries(
    @SerialName("trending_queries")
    val trendingQueries: List<String>? = emptyList(),
    @SerialName("trending_queries_title")
    val title: String?
)
