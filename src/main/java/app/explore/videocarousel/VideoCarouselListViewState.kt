/*
 * Immutable paging state: rows loaded so far, the next request offset, and the end and loading
 * flags.
 */
package app.explore.videocarousel

import com.dorrenia.wish.api.model.VideoInlineRowSpec

data class VideoCarouselListViewState(
    val data: List<VideoInlineRowSpec> = emptyList(),
    val nextOffset: Int = 0,
    val noMoreItems: Boolean = false,
    val isLoading: Boolean = false,
)
