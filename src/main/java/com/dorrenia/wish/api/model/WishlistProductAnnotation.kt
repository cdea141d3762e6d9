/*
 * Parcelable bundle of photo lists and an optional comment, empty or null by default.
 */
package com.dorrenia.wish.api.model

import android.os.Parcelable

@kotlinx.parcelize.Parcelize
data class WishlistProductAnnotation(
    val photos: List<String> = listOf(),
    val photoIds: List<String> = listOf(),
    val comment: String? = null
) : Parcelable
