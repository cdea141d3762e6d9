/*
 * Converts the api_models Brand into the parcelable WishBrand, copying each field directly and
 * wrapping tileUrgencyBannerSpec in WishTextViewSpec only when it is present.
 */
@file:JvmName("WishBrandKt")

package com.dorrenia.wish.api.model

import com.dorrenia.wish.api_models.core.brand.Brand

fun Brand.asLegacyWishBrand(): WishBrand {
    return WishBrand(
        name = name,
        displayName = displayName,
        brandId = brandId,
        logoUrl = logoUrl,
        logoAspectRatio = logoAspectRatio,
        promoText = promoText,
        imageUrls = imageUrls,
        collectionId = collectionId,
        tileUrgencyBannerSpec = tileUrgencyBannerSpec?.let { WishTextViewSpec(it) },
    )
}
