/*
 * Holds the display state of a collection feed: the loaded items, where paging resumes, error and
 * completion flags, collection extra info, and the available filter groups and selected filters.
 */
package app.collections.feed

import app.feed.items.FeedItem
import app.feed.state.FeedViewState
import com.dorrenia.wish.api.model.WishFilter
import com.dorrenia.wish.api.model.WishFilterGroup

/**
 * isInitialLoad is a var, so it can change on an existing instance rather than only through copy.
 */
data class CollectionUniversalFeedViewState(
    override val items: List<FeedItem> = emptyList(),
    override val isError: Boolean = false,
    override val noMoreItems: Boolean = false,
    override val loadingComplete: Boolean = false,
    val nextOffset: Int = 0,
    val collectionExtraInfo: CollectionUniversalFeedExtraInfo? = null,
    val filterGroups: List<WishFilterGroup>? = null,
    val filters: List<WishFilter> = emptyList(),
    var isInitialLoad: Boolean = true,
) : FeedViewState<FeedItem>
