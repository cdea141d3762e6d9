package com.dorrenia.wish.api.model

import android.os.Parcelable

@kotlinx.parcelize.Parcelize
/**
 * Data class for holding the specs for styling the public/private label for wishlist preview tiles.
 */
data class WishlistPreviewTileSpecs(
    val privateWishlistLabel: IconedBannerSpec,
    val publicWishlistLabel: IconedBannerSpec
) : Parcelable
