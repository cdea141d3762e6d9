/*
 * Holds one product photo or video entry decoded with kotlinx.serialization, with its poster,
 * rating, comment and upvote state.
 */
package com.dorrenia.wish.api_models.core.product

import com.dorrenia.wish.api_models.core.profile.User
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so JSON that omits any key still decodes; snake_case keys map through
 * SerialName, and extUrls maps each string key to integer-keyed URL strings.
 */
@Serializable
data class PhotoDetails(
    val user: User? = null,
    @SerialName("is_video") val isVideo: Boolean = false,
    @SerialName("ext_urls") val extUrls: Map<String, Map<Int, String>>? = null,
    val size: String? = null,
    val timestamp: String? = null,
    val rating: Int? = null,
    val comment: String? = null,
    @SerialName("upvote_count") val upvoteCount: Int? = null,
    @SerialName("user_upvoted") val userUpvoted: Boolean? = null,
    @SerialName("rating_id") val ratingId: String? = null,
    val thumbnail: String? = null
)
