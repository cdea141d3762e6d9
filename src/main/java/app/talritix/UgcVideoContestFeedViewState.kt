/*
 * Immutable state of the contest video feed. It holds the items and flags that FeedViewState
 * requires, plus the offset id for the next request, any error text and the tab.
 */
package app.talritix

import app.feed.state.FeedViewState
import com.dorrenia.wish.api.model.WishFilter
import com.dorrenia.wish.api.model.WishRating

data class UgcVideoContestFeedViewState(
    override val items: List<WishRating> = emptyList(),
    override val loadingComplete: Boolean = false,
    override val noMoreItems: Boolean = false,
    override val isError: Boolean = false,
    val nextOffset: Int = 0,
    val nextOffsetId: String? = null,
    val errorMessage: String? = null,
    val tabInfo: WishFilter? = null,
) : FeedViewState<WishRating> {

    /**
     * loadingComplete and noMoreItems are also exposed through these FeedViewState members.
     */
    override val isLoadingComplete: Boolean
        get() = loadingComplete

    /**
     * Computed from noMoreItems on every read, so copies made with copy() stay consistent.
     */
    override val hasNoMoreItems: Boolean
        get() = noMoreItems
}
