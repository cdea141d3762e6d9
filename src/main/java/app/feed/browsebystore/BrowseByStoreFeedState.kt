/*
 * Immutable feed state holding the merged items, the loading, end and error flags, and the server
 * offset for the next request. The defaults describe an empty feed before any load.
 */
package app.feed.browsebystore

import app.feed.items.FeedItem
import app.feed.state.FeedViewState

data class BrowseByStoreFeedState(
    override val items: List<FeedItem> = emptyList(),
    override val loadingComplete: Boolean = false,
    override val noMoreItems: Boolean = false,
    override val isError: Boolean = false,
    val nextOffset: Int = 0

) : FeedViewState<FeedItem> {
    fun hasNoMoreItems(): Boolean = noMoreItems

}
