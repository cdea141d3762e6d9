package factory

import app.feed.items.FeedItem
import app.feed.state.FeedViewState

/**
 * Fields stay private behind the FeedViewState getters. The default is an empty feed with no
 * error, starting at offset zero.
 */
data class FreeGiftFeedViewState(
    private val items: List<FeedItem> = emptyList(),
    private val isError: Boolean = false,
    private val noMoreItems: Boolean = false,
    private val loadingComplete: Boolean = false,
    private val nextOffset: Int = 0,
    val title: String? = null
) : FeedViewState<FeedItem> {
    override fun getItems(): List<FeedItem> = items

    override fun isError(): Boolean = isError

    override fun hasNoMoreItems(): Boolean = noMoreItems

    override fun isLoadingComplete(): Boolean = loadingComplete

    override fun getNextOffset(): Int = nextOffset
}
