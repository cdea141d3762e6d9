/*
 * Loads the free gift feed one page at a time. Each loadPage call requests items from the
 * nextOffset of the state it is given and folds the response into a copy of that state. The
 * returned nextOffset drives the next request, so each call must receive the state returned by the
 * previous one.
 */
package factory

import app.freegift2.FreeGiftUniversalFeedService
import feed.builder.FeedBuilder
import feed.state2.FeedDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class FreeGiftFeedDataSource(
    private val columnCount: Int,
    private val supportedItemTypes: Set<String>,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val service: FreeGiftUniversalFeedService = FreeGiftUniversalFeedService(dispatcher)
) : FeedDataSource<FreeGiftFeedViewState> {

    override val initialState: FreeGiftFeedViewState
        get() = FreeGiftFeedViewState()

    override suspend fun loadPage(currentState: FreeGiftFeedViewState): FreeGiftFeedViewState {
        // columnCount is sent with the offset, and the initial state requests offset 0.
        val result = service.requestService(currentState.nextOffset, columnCount)
        // The payload is used only when isSuccess() holds, so a successful result with null data
        // counts as a failure.
        val response = result.data?.takeIf {
            result.isSuccess()
        }

        // A failed request or a missing payload only flags the current state as an error
        return if (response != null) {
            currentState.copy(
                items = FeedBuilder.mergeFeedItems(
                    existingItems = currentState.items,
                    newItems = response.items,
                    supportedItemTypes = supportedItemTypes
                ),
                isError = false,
                noMoreItems = response.noMoreItems,
                loadingComplete = true,
                nextOffset = response.nextOffset,
                title = response.extraInfo?.title
            )
        } else {
            // Items and offset are left unchanged, so calling loadPage again repeats the same
            // offset.
            currentState.copy(isError = true)
        }
    }
}
