package feed.state

import app.feed.items.FeedItem
import app.feed.state.FeedViewState
import com.dorrenia.wish.api.service.standalone.FeedItemsService

/**
 * The defaults describe an empty first page: no items, no error, not complete, loading from offset
 * 0.
 */
data class NonFilteredFeedViewState(
    private val items: List<FeedItem> = emptyList(),
    private val isError: Boolean = false,
    private val noMoreItems: Boolean = false,
    private val loadingComplete: Boolean = false,
    private val nextOffset: Int = 0,
    val extraInfo: FeedItemsService.ExtraInfo? = null
) : FeedViewState<FeedItem> {
    override fun hasNoMoreItems(): Boolean = noMoreItems
    override fun isError(): Boolean = isError
    override fun isLoadingComplete(): Boolean = loadingComplete
    override fun getItems(): List<FeedItem> = items
    fun getNextOffset(): Int = nextOffset
}
