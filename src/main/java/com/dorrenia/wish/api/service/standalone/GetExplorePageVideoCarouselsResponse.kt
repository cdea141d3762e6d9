/*
 * One parcelable page of explore video carousel rows, holding an offset, an end-of-feed flag and
 * the rows, which default to an empty list.
 */
package com.dorrenia.wish.api.service.standalone

import android.os.Parcelable
import com.dorrenia.wish.api.model.VideoInlineRowSpec
import kotlinx.parcelize.Parcelize

@Parcelize
data class GetExplorePageVideoCarouselsResponse(
    val offset: Int,
    val noMoreItems: Boolean,
    val items: List<VideoInlineRowSpec> = emptyList()
): Parcelable
