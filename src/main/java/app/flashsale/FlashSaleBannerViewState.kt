/*
 * Immutable paging snapshot: products already shown, the newest page, the next offset, an end
 * flag, an error flag and the title.
 */
package app.flashsale

import com.dorrenia.wish.api.model.WishProduct

data class FlashSaleBannerViewState(
    val prevProducts: List<WishProduct> = emptyList(),
    val currentProducts: List<WishProduct> = emptyList(),
    val nextOffset: Int = 0,
    val noMoreItems: Boolean = false,
    val isErrored: Boolean = false,
    val collectionId: String = "",
    val title: String = ""
)
