/*
 * Immutable feed state for the related-items list: items, error and end flags, loading completion,
 * and the offset to request next, which starts at 0.
 */
package app.relateditems

import app.feed.items.FeedItem
import app.feed.state.FeedViewState

data class VideosPelvaDorState(
    override val items: List<FeedItem> = emptyList(),
    override val isError: Boolean = false,
    override val noMoreItems: Boolean = false,
    override val loadingComplete: Boolean = false,
    val nextOffset: Int = 0
) : FeedViewState<FeedItem> {
    fun hasNoMoreItems(): Boolean = noMoreItems

    @JvmName("loadingCompleteOf")
    fun isLoadingComplete(): Boolean = loadingComplete
}
