/*
 * Loads a landing-page feed one page at a time by turning a callback-based repository fetch into a
 * suspend function that runs on the given dispatcher. Each call takes the current view state and
 * returns a copy of it. On success, the new items are merged in and the paging fields are
 * refreshed. On failure, the same state comes back with only the error flag set.
 */
package app.feed

import com.dorrenia.wish.api_models.infra.SafeCancellableContinuation
import feed.builder.FeedBuilder
import feed.state2.FeedDataSource
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class LandingPageFeedDataSource(
    private val columnCount: Int,
    private val supportedItemTypes: () -> Set<String>,
    private val domain: String,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
    private val service: CategoryLandingPageRepository = CategoryLandingPageRepository()
) : FeedDataSource<LandingPageFeedViewState> {

    override val initialState: LandingPageFeedViewState
        get() = LandingPageFeedViewState()


    override suspend fun loadPage(currentState: LandingPageFeedViewState): LandingPageFeedViewState = withContext(dispatcher){
        suspendCancellableCoroutine { cancellableContinuation ->
            val continuation = SafeCancellableContinuation(cancellableContinuation)
            // Passes the number of items already loaded and the stored offset, so the fetch
            // continues after what is already shown.
            service.fetchLandingPage(domain, currentState.items.size, columnCount, 30, currentState.nextOffset,
                { response -> continuation.resume(
                    currentState.copy(
                        items = FeedBuilder.mergeFeedItems(currentState.items, response.items, supportedItemTypes()),
                        isError = false,
                        noMoreItems = response.noMoreItems,
                        loadingComplete = true,
                        nextOffset = response.nextOffset,
                        extraInfo = response.extraInfo,
                    )
                ) },
                { s -> continuation.resume(currentState.copy(isError = true))} )

            // Cancelling the waiting coroutine also cancels the repository request.
            continuation.invokeOnCancellation { service.cancel() }
        }
    }
}
