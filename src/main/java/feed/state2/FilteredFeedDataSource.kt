/*
 * Loads a FilteredFeedViewState page by page from the universal feed service. loadPage moves to
 * the dispatcher, which is IO by default. It then suspends until the success or failure callback
 * of requestPage resumes the continuation with the next state. When the coroutine is cancelled,
 * cancel() is called on the service, the same instance that every load of this source uses.
 */
package feed.state2

import android.annotation.SuppressLint
import app.feed.state.FilteredFeedViewState
import com.dorrenia.wish.api.service.standalone.ProductFeedService
import com.dorrenia.wish.api_models.infra.SafeCancellableContinuation
import feed.UniversalFeedRequest
import feed.builder.FeedBuilder
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

@SuppressLint("ServiceProviderCandidate")
class FilteredFeedDataSource(
    private val columnCount: Int,
    private val feedId: String,
    private val supportedItemTypes: Set<String>,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val service: UniversalFeedRequest = UniversalFeedRequest()
) : FeedDataSource<FilteredFeedViewState> {
    /**
     * Builds a new empty state on every read, so a reset never shares an earlier state object.
     */
    override val initialState: FilteredFeedViewState
        get() = FilteredFeedViewState()

    override suspend fun loadPage(currentState: FilteredFeedViewState) =
        withContext(dispatcher) {
            suspendCancellableCoroutine { continuation ->
                requestPage(currentState, SafeCancellableContinuation(continuation))
            }
        }

    private fun requestPage(
        currentState: FilteredFeedViewState,
        continuation: CancellableContinuation<FilteredFeedViewState>
    ) {
        val params = ProductFeedService.Params().apply {
            this.feedId = this@FilteredFeedDataSource.feedId
            // toList copies the filters, so the request does not hold the state's own list.
            filters = currentState.filters.toList()
            injectRelatedId = currentState.injectRelatedId
            setExtraToken(currentState.extraInfo?.extraToken)
        }
        // nextOffset comes from the server's last response, while trueClientOffset counts the
        // items held locally; a state holding 60 items sends 60, and each request asks for 30
        // more. On failure the items are kept and only isError is set, which stops the delegate's
        // automatic follow-up loads.
        service.fetchUniversalFeed(
            offset = currentState.nextOffset,
            trueClientOffset = currentState.items.size,
            count = 30,
            numColumns = columnCount,
            feedContext = params,
            onSuccess = {
                val items =
                    FeedBuilder.mergeFeedItems(
                        existingItems = currentState.items,
                        newItems = it.items,
                        supportedItemTypes = supportedItemTypes
                    )
                continuation.resume(
                    currentState.copy(
                        items = items,
                        noMoreItems = it.noMoreItems,
                        loadingComplete = true,
                        isError = false,
                        nextOffset = it.nextOffset,
                        extraInfo = it.extraInfo
                    )
                )
            },
            onFailure = {
                continuation.resume(currentState.copy(isError = true))
            }
        )
        // Cancelling the coroutine calls service.cancel() on the request started above.
        continuation.invokeOnCancellation { service.cancel() }
    }
}
