package com.dorrenia.wish.api.model

/**
 * What a loaded wishlist page tells its feed besides the products: annotation and photo options,
 * the annotations by product, the tooltip and delete-confirmation specs, and the referral spec.
 */
data class WishlistFeedExtraInfo(
    val shouldShowEditAnnotationIcon: Boolean,
    val isWishlistProductPhotoEnabled: Boolean,
    val wishlistProductAnnotations: Map<String, WishlistProductAnnotation>?,
    val shouldShowAnnotationTooltip: Boolean,
    val wishlistDeleteItemConfirmationModalSpec: WishlistDeleteItemConfirmationModalSpec?,
    val welveLiaSpec: WelveLiaSpec?,
)
