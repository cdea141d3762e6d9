/*
 * Immutable related-item feed state. nextOffset is the server cursor for the next page, and
 * extraInfo holds response data reused in the next request.
 */
package app.pelvador

import app.feed.items.FeedItem
import app.feed.state.FeedViewState

data class RelatedItemFeedViewState(
        override val items: List<FeedItem> = emptyList(),
        override val loadingComplete: Boolean = false,
        override val noMoreItems: Boolean = false,
        override val isError: Boolean = false,
        val nextOffset: Int = 0,
        val extraInfo: RelatedItemFeedExtraInfo? = null
) : FeedViewState<FeedItem>
