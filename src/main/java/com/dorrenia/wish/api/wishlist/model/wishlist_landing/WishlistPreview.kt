/*
 * Decodes one wishlist preview from JSON; missing "id" or "img" keys leave those fields null.
 */
package com.dorrenia.wish.api.wishlist.model.wishlist_landing

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WishlistPreview(
    @SerialName("id")
    private val previewId: String? = null,
    @SerialName("img")
    val previewUrl: String? = null,
)
