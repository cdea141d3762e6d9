/*
 * Converts an AddToCartOffer into the parcelable WishAddToCartOffer, passing its expiry string
 * through unparsed.
 */
@file:JvmName("WishAddToCartOfferKt")

package com.dorrenia.wish.api.model

import com.dorrenia.wish.api_models.core.product.AddToCartOffer

fun AddToCartOffer.asLegacyWishAddToCartOffer(): WishAddToCartOffer {
    return WishAddToCartOffer(
        expiryIso = this.expiry,
        id = this.id,
        title = this.title
    )
}
