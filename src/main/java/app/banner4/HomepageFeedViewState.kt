package app.banner4

import app.feed.items.FeedItem
import app.feed.state.FeedViewState

/**
 * Completion flags are also read through the FeedViewState overrides. extraParams is mutable, so
 * copies share the same map.
 */
data class HomepageFeedViewState(
    override val items: List<FeedItem> = emptyList(),
    val error: Boolean = false,
    override val noMoreItems: Boolean = false,
    override val loadingComplete: Boolean = false,
    val nextOffset: Int = 0,
    val extraInfo: HomepageFeedExtraInfo? = null,
    var extraParams: MutableMap<String?, String?>? = null,
    val firstLoad: Boolean = false
) : FeedViewState<FeedItem> {
    override val isError: Boolean get() = error
    override val hasNoMoreItems: Boolean
        get() {
            return this.noMoreItems
        }
    override val isLoadingComplete: Boolean
        get() {
            return this.loadingComplete
        }
}
