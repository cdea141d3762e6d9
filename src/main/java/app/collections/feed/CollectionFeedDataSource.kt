/*
 * Loads a collection feed one page at a time for a generic paging state holder. Each loadPage call
 * sends the state's offset, item count and filters to the service and folds the reply into a copy
 * of the state. The service defaults to one built on the given dispatcher, IO unless overridden.
 * On failure the items stay untouched and only the error flag is set.
 */
package app.collections.feed

import feed.builder.FeedBuilder
import feed.state2.FeedDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class CollectionFeedDataSource(
    private val columnCount: Int,
    private val supportedItemTypes: Set<String>,
    private val extraParams: Map<String, String>,
    private val tabbedModuleIds: List<String>? = null,
    private val productTrayId: String? = null,

    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val service: GetCollectionUniversalFeedService = GetCollectionUniversalFeedService(
        dispatcher
    ),
    private val collectionViewDataFetcher: CollectionFeedInfo,
) : FeedDataSource<CollectionUniversalFeedViewState> {
    /**
     * Returns a new empty state on every read.
     */
    override val initialState: CollectionUniversalFeedViewState
        get() = CollectionUniversalFeedViewState()

    /**
     * Two offsets are sent: nextOffset from the last server reply and the local merged item count.
     * For example, after pages that merged 30 and 28 items, trueClientOffset is 58 whatever
     * nextOffset says. The page size is fixed at 30.
     */
    override suspend fun loadPage(currentState: CollectionUniversalFeedViewState): CollectionUniversalFeedViewState {
        val response = service.requestService(
            numColumns = columnCount,
            feedTagId = collectionViewDataFetcher.feedTagId,
            offset = currentState.nextOffset,
            trueClientOffset = currentState.items.size,
            count = 30,
            extraParams = extraParams,
            tabbedModuleIds = tabbedModuleIds,
            productTrayId = productTrayId,
            filters = currentState.filters,
            sectionCode = collectionViewDataFetcher.pageSectionCode,
        )

        val feedResponse = response.data
        // Both a non-null body and a success status are required.
        return if (feedResponse != null && response.isSuccess()) {
            val mergedItems = FeedBuilder.mergeFeedItems(
                currentState.items,
                feedResponse.items,
                supportedItemTypes
            )

            // extraInfo and filterGroups take the latest page's values instead of accumulating
            // across pages.
            currentState.copy(
                items = mergedItems,
                isError = false,
                noMoreItems = feedResponse.noMoreItems,
                loadingComplete = true,
                nextOffset = feedResponse.nextOffset,
                collectionExtraInfo = feedResponse.extraInfo,
                filterGroups = feedResponse.filterGroups
            )
        } else {
            // Keeps nextOffset and items, so a retry requests the same page.
            currentState.copy(isError = true)
        }
    }
}
