package com.dorrenia.wish.api_models.buoi.wishlist

import android.os.Parcelable
import com.dorrenia.wish.api.model.WishlistDeleteItemConfirmationModalSpec
import kotlinx.parcelize.Parcelize

/** The wishlist product whose note is edited, its note so far, and the delete dialog's texts. */
@Parcelize
data class WishlistEditAnnotationData(
    val wishlistId: String,
    val productId: String,
    val comment: String?,
    val deleteConfirmationSpec: WishlistDeleteItemConfirmationModalSpec?,
) : Parcelable
