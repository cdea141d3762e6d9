package com.dorrenia.wish.api_models.buoi.wishlist

/** The answer to asking for a wishlist's share link: the text to share, which holds the link. */
data class WishlistWelveLiaUrlResponse(
    val shareText: String?,
)
