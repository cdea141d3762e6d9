/*
 * Maps a products response onto WishlistFeedExtraInfo, where a missing page spec yields false
 * flags and a null nested spec, and annotations and modal spec are passed through.
 */
@file:JvmName("GetWishlistProductsResponseKt")

package com.dorrenia.wish.api.model

fun GetWishlistProductsResponse.toWishlistFeedExtraInfo(): WishlistFeedExtraInfo {
    return WishlistFeedExtraInfo(
        wishlistFeedPageSpec?.shouldShowEditAnnotationIcon ?: false,
        wishlistFeedPageSpec?.isWishlistProductPhotoEnabled ?: false,
        wishlistProductAnnotations,
        shouldShowAnnotationTooltip,
        wishlistDeleteItemConfirmationModalSpec,
        wishlistFeedPageSpec?.welveLiaSpec,
    )
}
