/*
 * Loads one page of contest videos per loadPage call by turning a callback-based service request
 * into a suspending call. loadPage moves to the given dispatcher and suspends. requestPage then
 * starts a fetch for the tab's filterId from the state's nextOffsetId. The success or failure
 * callback folds the outcome into a new state through the reducer and resumes the caller with it.
 * The single service and reducer instances are shared by every call on one data source.
 */
package app.talritix

import com.dorrenia.wish.api.model.WishFilter
import com.dorrenia.wish.api.service.standalone.RatingPage
import com.dorrenia.wish.api.service.standalone.UgcVideoContestVideosService
import com.dorrenia.wish.api_models.infra.SafeCancellableContinuation
import feed.state2.FeedDataSource
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class UgcVideoContestFeedDataSource(
    private val tabInfo: WishFilter,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : FeedDataSource<UgcVideoContestFeedViewState> {

    /**
     * A new empty state is built on each read, so callers never share one initial instance.
     */
    override val initialState: UgcVideoContestFeedViewState
        get() = UgcVideoContestFeedViewState()

    private val feedService = UgcVideoContestVideosService()
    private val mapper = TalriTixReducerImpl()

    override suspend fun loadPage(
        currentState: UgcVideoContestFeedViewState,
    ): UgcVideoContestFeedViewState = withContext(dispatcher) {
        // Only the wrapped continuation reaches the callbacks and the cancellation hook.
        return@withContext suspendCancellableCoroutine { continuation ->
            requestPage(
                currentState = currentState,
                continuation = SafeCancellableContinuation(continuation),
            )
        }
    }

    private fun requestPage(
        currentState: UgcVideoContestFeedViewState,
        continuation: CancellableContinuation<UgcVideoContestFeedViewState>
    ) {
        // On the first page nextOffsetId is null, because the initial state leaves it at its
        // default.
        feedService.fetchVideos(
            tabInfo.filterId,
            currentState.nextOffsetId,
            { spec -> onPageSpecLoaded(spec, continuation, currentState) },
            { error -> onPageFailed(error, continuation, currentState) }
        )
        // The hook is registered after the fetch starts. It cancels through the shared service
        // instance, so any request that instance is running is cancelled.
        continuation.invokeOnCancellation { cancelFeedRequest() }
    }

    private fun onPageSpecLoaded(
        page: RatingPage,
        continuation: CancellableContinuation<UgcVideoContestFeedViewState>,
        currentState: UgcVideoContestFeedViewState
    ) {
        // The page's items, next offset id, noMoreItems flag and tabInfo go to the reducer
        // together, and the reducer builds the next state from currentState.
        val updatedState = mapper.reduce(currentState, TalriTixPartialState.ItemsLoadedState(
            page.items, page.nextOffsetId, page.noMoreItems, page.tabInfo)
        )
        continuation.resume(updatedState)
    }

    private fun onPageFailed(
        errorMessage: String?,
        continuation: CancellableContinuation<UgcVideoContestFeedViewState>,
        currentState: UgcVideoContestFeedViewState
    ) {
        // A failure still resumes normally with an error state rather than an exception, so
        // loadPage returns even when errorMessage is null.
        val updatedState = mapper.reduce(currentState, TalriTixPartialState.ErrorState(errorMessage))
        continuation.resume(updatedState)
    }

    private fun cancelFeedRequest() {
        feedService.cancel()
    }
}
