/*
 * Holds one page of product extra images and its paging state; the defaults describe an empty,
 * finished load.
 */
package app.media

import com.dorrenia.wish.api.model.WishProductExtraImage

data class LoadMediaSourcesSuccessSpec(
    val extraImages: List<WishProductExtraImage> = emptyList(),
    val mediaCount: Int = 0,
    val nextOffset: Int = 0,
    val noMoreMedia: Boolean = true,
)
