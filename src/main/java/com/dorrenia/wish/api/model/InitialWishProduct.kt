package com.dorrenia.wish.api.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What a product page already knows of its product before the product loads (from the tile that
 * was tapped): it shows the name, the picture and the prices while the rest is fetched.
 */
@Parcelize
data class InitialWishProduct(
    val name: String?,
    val productImageUrl: String?,
    val price: WishLocalizedCurrencyValue,
    val originalPrice: WishLocalizedCurrencyValue,
) : Parcelable
