/*
 * Holds one page of profile merchants with its offset and end flag, made Parcelable by @Parcelize.
 */
package com.dorrenia.wish.api.service.standalone

import android.os.Parcelable
import com.dorrenia.wish.api.model.WishMerchant
import kotlinx.parcelize.Parcelize

@Parcelize
data class GetProfileMerchantsResponse(
    val offset: Int,
    val noMore: Boolean,
    val merchants: List<WishMerchant> = emptyList(),
) : Parcelable
