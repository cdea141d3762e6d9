/*
 * Decodes one page of wishlists, plus the next-page offset and a no-more-items flag.
 */
package com.dorrenia.wish.api.wishlist.model.wishlist_landing

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing "wishlists" key defaults to an empty list; other missing keys leave their fields null.
 */
@Serializable
data class WishlistResponseModel (
    @SerialName("profile_page_spec")
    private val profilePageSpec: WishlistProfilePageSpec? = null,

    @SerialName("next_offset")
    val nextOffset: Int? = null,

    @SerialName("wishlists")
    val wishlists: List<WishlistModel>? = emptyList(),

    @SerialName("no_more_items")
    val noMoreItems: Boolean? = null,
)
