/*
 * Immutable state of a filterable feed: loaded items, paging position, error and completion flags,
 * the chosen filters, and the server-sent filter groups. Loaders produce each next state with
 * copy.
 */
package app.feed

import app.feed.items.FeedItem
import app.feed.state.FeedViewState
import com.dorrenia.wish.api.model.WishFilter
import com.dorrenia.wish.api.model.WishFilterGroup

data class FilterSortFeedViewState(
    override val items: List<FeedItem> = emptyList(),
    override val isError: Boolean = false,
    override val noMoreItems: Boolean = false,
    override val loadingComplete: Boolean = false,
    // For pagination identifier
    val nextOffset: Int = 0,
    val selectedFilters: List<WishFilter> = emptyList(),
    val filterGroups: List<WishFilterGroup> = emptyList(),
    val isRefreshable: Boolean = false
) : FeedViewState<FeedItem> {
    /**
     * Mirrors loadingComplete for the FeedViewState interface, just as hasNoMoreItems returns
     * noMoreItems.
     */
    override val isLoadingComplete: Boolean
        get() = loadingComplete

    fun hasNoMoreItems(): Boolean {
        return noMoreItems
    }
}
