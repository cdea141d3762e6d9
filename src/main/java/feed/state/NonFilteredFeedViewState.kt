/*
 * Immutable snapshot of an unfiltered feed: loaded items, error and end flags, the offset for the
 * next page and optional extra service info.
 */
package feed.state

import app.feed.items.FeedItem
import app.feed.state.FeedViewState
import com.dorrenia.wish.api.service.standalone.ProductFeedService

data class NonFilteredFeedViewState(
    override val items: List<FeedItem> = emptyList(),
    override val isError: Boolean = false,
    override val noMoreItems: Boolean = false,
    override val loadingComplete: Boolean = false,
    private val nextOffset: Int = 0,
    val extraInfo: ProductFeedService.ExtraInfo? = null
) : FeedViewState<FeedItem> {
    /**
     * nextOffset is private, so callers read it only through this getter. It defaults to 0 for a
     * fresh state.
     */
    fun getNextOffset(): Int = nextOffset
}
