/*
 * Maps a SizeableIconSpec onto the Parcelable WishSizeableIconSpec, copying URL, height and width
 * unchanged.
 */
@file:JvmName("WishSizeableIconSpecKt")

package com.dorrenia.wish.api.model

import com.dorrenia.wish.api_models.common.SizeableIconSpec

fun SizeableIconSpec.asLegacyWishSizeableIconSpec() = WishSizeableIconSpec(
    iconUrl = this.iconUrl,
    height = this.height,
    width = this.width
)
