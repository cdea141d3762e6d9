package factory

import app.feed.items.FeedItem
import app.feed.state.FeedViewState

/**
 * The default is an empty feed with no error, starting at offset zero.
 */
data class FreeGiftFeedViewState(
    override val items: List<FeedItem> = emptyList(),
    override val isError: Boolean = false,
    override val noMoreItems: Boolean = false,
    override val loadingComplete: Boolean = false,
    val nextOffset: Int = 0,
    val title: String? = null
) : FeedViewState<FeedItem>
