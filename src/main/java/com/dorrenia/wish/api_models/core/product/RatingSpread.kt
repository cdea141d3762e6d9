/*
 * Holds a product id and one rating count per star level, read from snake_case JSON keys.
 */
package com.dorrenia.wish.api_models.core.product

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each field defaults to null, so a missing key decodes without error and its count stays null,
 * not zero.
 */
@Serializable
data class RatingSpread(
    @SerialName("product_id")
    val productId: String? = null,
    @SerialName("star_five_rating_count")
    val starFiveRatingCount: Int? = null,
    @SerialName("star_four_rating_count")
    val starFourRatingCount: Int? = null,
    @SerialName("star_one_rating_count")
    val starOneRatingCount: Int? = null,
    @SerialName("star_three_rating_count")
    val starThreeRatingCount: Int? = null,
    @SerialName("star_two_rating_count")
    val starTwoRatingCount: Int? = null,
)
