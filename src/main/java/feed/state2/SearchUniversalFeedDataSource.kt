/*
 * Turns the callback-based search feed request into a suspending page loader. loadPage moves to
 * the configured dispatcher and waits until fetchPage's request reports back through onPageLoaded
 * or onPageError. Each call reads the paging position, filters and image-search fields from the
 * state it is given, then returns a copied state with merged items and the server's next offset,
 * so each returned state is the input for the next loadPage. One request object lives as long as
 * the data source, and cancelling the waiting coroutine cancels that request.
 */
package feed.state2

import android.annotation.SuppressLint
import app.feed.state.SearchFeedViewState
import com.dorrenia.wish.api.service.standalone.SearchFeedService
import com.dorrenia.wish.api_models.infra.SafeCancellableContinuation
import feed.SearchFeedRequest
import feed.SearchUniversalFeedResponse
import feed.builder.FeedBuilder
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

@SuppressLint("ServiceProviderCandidate")
class SearchUniversalFeedDataSource(
    private val columnCount: Int,
    private val feedId: String,
    private val supportedItemTypes: Set<String>,
    private val query: String,
    private val source: String? = null,
    private val initialSelectedFilterIds: List<String>? = null,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) : FeedDataSource<SearchFeedViewState> {
    /**
     * Shared by every page load, and onFetchCancelled cancels through this same instance.
     */
    private val feedFetcher: SearchFeedRequest = SearchFeedRequest()

    override val initialState: SearchFeedViewState
        get() {
            // Built fresh on each read, so it starts with no items and carries only the filter ids
            // given at construction.
            return SearchFeedViewState(initialSelectedFilterIds = initialSelectedFilterIds)
        }

    override suspend fun loadPage(state: SearchFeedViewState): SearchFeedViewState {
        return withContext(dispatcher) {
            // Suspends until one of the request callbacks resumes the continuation, which is
            // wrapped in SafeCancellableContinuation before being passed on.
            suspendCancellableCoroutine { continuation ->
                fetchPage(state, SafeCancellableContinuation(continuation))
            }
        }
    }

    private fun fetchPage(
        currentState: SearchFeedViewState,
        continuation: CancellableContinuation<SearchFeedViewState>,
    ) {

        // nextOffset is the server cursor from the previous response, while the current item count
        // is sent separately as the client's own offset.
        val next = currentState.nextOffset
        val imp = currentState.items.size
        val tfs = currentState.initialSelectedFilterIds
        val builder = SearchFeedService.Params().apply {
            setFeedId(feedId)
            setExtraTagFilters(currentState.extraTagFilters)
            setFilters(currentState.filters)
            // Null on the first page, because searchExtraInfo is only filled in from a successful
            // response.
            setRootImpressionId(currentState.searchExtraInfo?.rootImpressionId)
        }
        // Requests 30 items per page and forwards the image fields from the state unchanged.
        feedFetcher.fetchSearchFeed(
            query = query,
            offset = next,
            trueClientOffset = imp,
            numColumns = columnCount,
            count = 30,
            source = source,
            initialSelectedFilterIds = tfs,
            feedContext = builder,
            onSuccess = { response ->
                onPageLoaded(currentState, continuation, response)
            },
            onFailure = { error -> onPageError(continuation, currentState, error) },
            imageMap = currentState.imageData,
            imageKey = currentState.imageKey,
            productId = currentState.productId
        )

        // Registered after the request starts, so cancelling the waiting coroutine cancels the
        // request already in flight.
        continuation.invokeOnCancellation {
            onFetchCancelled(it)
        }
    }

    private fun onPageLoaded(
        currentState: SearchFeedViewState,
        continuation: CancellableContinuation<SearchFeedViewState>,
        response: SearchUniversalFeedResponse,
    ) {
        // Combines the items already shown with the new page, passing supportedItemTypes along.
        val items = FeedBuilder.mergeFeedItems(
            currentState.items,
            response.items,
            supportedItemTypes
        )
        val nextOffset = response.nextOffset
        val extra = response.extraInfo
        // Sets initialSelectedFilterIds to null so that later pages, which read them from this
        // state, no longer send them; imageKey and productId for the next page come from the
        // response.
        continuation.resumeWith(
            Result.success(
                currentState.copy(
                    isError = false,
                    items = items,
                    noMoreItems = response.noMoreItems,
                    loadingComplete = true,
                    nextOffset = nextOffset,
                    searchExtraInfo = extra,
                    initialSelectedFilterIds = null,
                    imageData = currentState.imageData,
                    imageKey = response.imageKey,
                    productId = response.productId
                )
            )
        )
    }

    private fun onPageError(
        continuation: CancellableContinuation<SearchFeedViewState>,
        currentState: SearchFeedViewState,
        error: String?
    ) {
        // A failure resumes normally instead of throwing: the state keeps its items and offset and
        // only gains isError, so the same state can be passed to loadPage again to retry that
        // page.
        continuation.resumeWith(
            Result.success(
                currentState.copy(
                    isError = true
                )
            )
        )
    }

    private fun onFetchCancelled(throwable: Throwable?) {
        feedFetcher.cancel()
    }
}
