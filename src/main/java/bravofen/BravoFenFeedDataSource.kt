/*
 * Loads pages of a flash-sale collection feed and folds each page into a BravoFenFeedViewState.
 * loadPage makes one request for 30 items that starts at the state's nextOffset. It merges the
 * returned items after the ones already held and passes supportedItemTypes to the merge. It then
 * stores the server's next offset and end flag. A failed request keeps items and paging as they
 * were, so the next call asks for the same offset again.
 */
package bravofen

import app.collections.feed.GetCollectionUniversalFeedService
import feed.builder.FeedBuilder
import feed.state2.FeedDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class BravoFenFeedDataSource(
  private val columnCount: Int,
  private val supportedItemTypes: Set<String>,
  private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : FeedDataSource<BravoFenFeedViewState> {

  override val initialState get() = BravoFenFeedViewState()

  override suspend fun loadPage(currentState: BravoFenFeedViewState): BravoFenFeedViewState {
    return loadCollectionUniversalFeed(currentState)
  }

  private suspend fun loadCollectionUniversalFeed(currentState: BravoFenFeedViewState): BravoFenFeedViewState {
    // offset is the cursor the server sent last time, while trueClientOffset counts the items held
    // on the client, so the two can differ.
    val response = GetCollectionUniversalFeedService(dispatcher)
      .requestService(
        numColumns = columnCount,
        feedTagId = "bravofen_flashsale",
        offset = currentState.nextOffset,
        trueClientOffset = currentState.items.size,
        count = 30,
        extraParams = mapOf("source" to "1ss", "page" to "deals_hub"),
      )
      .takeIf { it.isSuccess }
      ?.data

    // response is null when the call fails or succeeds with no data, and both cases take the error
    // branch.
    return if (response != null) {
      val nextItemList = FeedBuilder.mergeFeedItems(
        currentState.items,
        response.items,
        supportedItemTypes,
      )
      // loadingComplete becomes true on every successful page.
      currentState.copy(
        items = nextItemList,
        loadingComplete = true,
        noMoreItems = response.noMoreItems,
        isError = false,
        nextOffset = response.nextOffset,
      )
    } else {
      // Keep the loaded items and paging state, only flag the error
      currentState.copy(isError = true)
    }
  }

  companion object
}
