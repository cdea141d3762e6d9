/*
 * Loads one page of the browse-by-store feed and folds it into the current state. On success, the
 * new items are merged and the server's offset and end flag are stored. On failure, the items stay
 * as they were and only isError is set.
 */
package app.feed.browsebystore

import feed.builder.FeedBuilder.mergeFeedItems
import feed.state2.FeedDataSource

class BrowseByStoreDataSource(
    private val columnCount: Int,
    private val storeId: String?,
    private val supportedItemTypes: Set<String>,
    private val service: GetBrowseByStoreFeedService = GetBrowseByStoreFeedService()
) : FeedDataSource<BrowseByStoreFeedState> {
    
    /**
     * The getter builds a new default state, with no items and offset 0, on each access.
     */
    override val initialState: BrowseByStoreFeedState get() = BrowseByStoreFeedState()

    override suspend fun loadPage(currentState: BrowseByStoreFeedState): BrowseByStoreFeedState {
        // trueClientOffset is the number of items already held, while offset is the server cursor
        // saved from the last page. For example, 20 held items and a saved nextOffset of 35 send
        // 20 and 35.
        val result = service.fetchPage(
            trueClientOffset = currentState.items.size,
            numColumns = columnCount,
            offset = currentState.nextOffset,
            storeId = storeId,
        )
        // Data on a failed result is discarded, so it counts as a failure.
        val feedResponse = result.data?.takeIf { result.isSuccess }

        return if (feedResponse != null) {
            val combinedItems = mergeFeedItems(
                currentState.items,
                feedResponse.items,
                supportedItemTypes
            )
            // loadingComplete becomes true only on success, and a failure leaves it unchanged.
            currentState.copy(
                items = combinedItems,
                loadingComplete = true,
                noMoreItems = feedResponse.noMoreItems,
                isError = false,
                nextOffset = feedResponse.nextOffset
            )
        } else {
            // Page load failed
            currentState.copy(
                isError = true
            )
        }
    }
}
