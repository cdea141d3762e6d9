/*
 * Carries a product's rating decoded from JSON, with snake_case keys mapped to camelCase
 * properties.
 */
package com.dorrenia.wish.api_models.core.product

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * rating and ratingCount have no defaults, so both are required.
 */
@Serializable
data class ProductRating(
    val rating: Double,
    @SerialName("rating_class")
    val ratingClass: String? = null,
    @SerialName("rating_count")
    val ratingCount: Double,
    @SerialName("rating_spread")
    val ratingSpread: RatingSpread? = null,
)
