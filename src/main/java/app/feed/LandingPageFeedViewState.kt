package app.feed

import app.feed.items.FeedItem
import app.feed.state.FeedViewState

/**
 * Defaults describe an empty feed that has not loaded yet, starting at offset 0.
 */
data class LandingPageFeedViewState(
    private val items: List<FeedItem> = emptyList(),
    private val isError: Boolean = false,
    private val noMoreItems: Boolean = false,
    private val loadingComplete: Boolean = false,
    val nextOffset: Int = 0,
    val extraInfo: LandingPageExtraInfo? = null,
) : FeedViewState<FeedItem> {
    /**
     * The flags are private, so callers read them only through the FeedViewState methods.
     */
    override fun hasNoMoreItems(): Boolean = noMoreItems
    override fun isError(): Boolean = isError
    override fun isLoadingComplete(): Boolean = loadingComplete
    override fun getItems(): List<FeedItem> = items
}
