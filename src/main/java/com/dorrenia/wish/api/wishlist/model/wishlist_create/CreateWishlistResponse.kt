/*
 * Decodes the "suggestions" JSON array into names; when the field is absent, the list is empty.
 */
package com.dorrenia.wish.api.wishlist.model.wishlist_create

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreateWishlistResponse(
    @SerialName("suggestions") val suggestionNames: List<String>? = emptyList()
){}
