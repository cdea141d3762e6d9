/*
 * Immutable paging state for the flash-sale feed: loaded items, load and error flags, and the
 * server offset for the next page.
 */
package bravofen

import app.feed.items.FeedItem
import app.feed.state.FeedViewState

data class BravoFenFeedViewState(
  override val items: List<FeedItem> = listOf(),
  override val loadingComplete: Boolean = false,
  override val noMoreItems: Boolean = false,
  override val isError: Boolean = false,
  val nextOffset: Int = 0,
) : FeedViewState<FeedItem>
