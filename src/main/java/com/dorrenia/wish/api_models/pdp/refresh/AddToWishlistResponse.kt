/*
 * Decodes the wishlist reply; name has no default, so decoding fails when it is missing.
 */
package com.dorrenia.wish.api_models.pdp.refresh

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AddToWishlistResponse(
    @SerialName("name") val name: String,
)
