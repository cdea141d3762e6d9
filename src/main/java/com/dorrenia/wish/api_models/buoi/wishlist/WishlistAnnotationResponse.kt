package com.dorrenia.wish.api_models.buoi.wishlist

import com.dorrenia.wish.api_models.buoi.auth.NotificationToasterSpec

/** The answer to editing or removing a wishlist item's note: the toaster that confirms it, if any. */
data class WishlistAnnotationResponse(
    val confirmationToasterSpec: NotificationToasterSpec?,
)
