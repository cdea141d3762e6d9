/*
 * Immutable feed state that adds a paging offset and optional landing-page extra info, which the
 * view model reads.
 */
package app.feed

import app.feed.items.FeedItem
import app.feed.state.FeedViewState

data class LandingPageFeedViewState(
    override val items: List<FeedItem> = emptyList(),
    override val isError: Boolean = false,
    override val noMoreItems: Boolean = false,
    override val loadingComplete: Boolean = false,
    val nextOffset: Int = 0,
    val extraInfo: LandingPageExtraInfo? = null,
) : FeedViewState<FeedItem> {
}
