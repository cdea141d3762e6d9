/*
 * Immutable state for a filter-driven feed of FeedItem. Every field has a default, so
 * FilteredFeedViewState() is the empty starting state with the offset at 0, and changes are made
 * through copy.
 */
package app.feed.state

import app.feed.items.FeedItem
import com.dorrenia.wish.api.model.WishFilter
import com.dorrenia.wish.api.service.standalone.ProductFeedService

data class FilteredFeedViewState(
    override val items: List<FeedItem> = emptyList(),
    override val isError: Boolean = false,
    override val noMoreItems: Boolean = false,
    override val loadingComplete: Boolean = false,
    val nextOffset: Int = 0,
    val extraInfo: ProductFeedService.ExtraInfo? = null,
    val injectRelatedId: String? = null,
    val filters: List<WishFilter> = emptyList(),
) : FeedViewState<FeedItem>
