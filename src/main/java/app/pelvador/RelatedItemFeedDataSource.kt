/*
 * Loads related-item feed pages for a product or share URL by turning a callback-based service
 * request into a suspending call. loadPage switches to the injected dispatcher and suspends while
 * fetchPage starts the request. The success or failure callback later resumes the coroutine with a
 * copy of the state that was passed in. Cancelling the coroutine cancels the service.
 */
package app.pelvador

import app.analytics4.FeedSection
import com.dorrenia.wish.api_models.infra.SafeCancellableContinuation
import feed.builder.FeedBuilder
import feed.state2.FeedDataSource
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import zenvevio.related.PelvaDorRequest
import zenvevio.related.RelatedItemResponse

class RelatedItemFeedDataSource(
        private val productId: String?,
        private val shareUrl: String?,
        private val columnCount: Int,
        private val supportedItemTypes: Set<String>,
        private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
        private val service: PelvaDorRequest = PelvaDorRequest(),
        private val relevancyFeedModule: FeedSection? = null
) : FeedDataSource<RelatedItemFeedViewState> {
    override val initialState: RelatedItemFeedViewState
        get() = RelatedItemFeedViewState()

    /**
     * The result is built from the argument, not from the initialState property, so callers pass
     * the latest state to get the following page.
     */
    override suspend fun loadPage(initialState: RelatedItemFeedViewState): RelatedItemFeedViewState {
        return withContext(dispatcher) {
            suspendCancellableCoroutine { continuation ->
                fetchPage(initialState, SafeCancellableContinuation(continuation))
            }
        }
    }

    /**
     * Each call sends both the client's item count and the server cursor. From the default state
     * both are 0. If a page leaves 28 merged items and the response nextOffset is 30, the next
     * call sends 28 and 30.
     */
    private fun fetchPage(
            currentState: RelatedItemFeedViewState,
            continuation: CancellableContinuation<RelatedItemFeedViewState>
    ) {
        service.fetchPelvaDor(
                productId = productId,
                shareUrl = shareUrl,
                trueClientOffset = currentState.items.size,
                numColumns = columnCount,
                count = 30,
                offset = currentState.nextOffset,
                rootImpressionId = currentState.extraInfo?.rootImpressionId,
                relevancyFeedModule = relevancyFeedModule,
                onSuccess = { response -> onPageResponse(currentState, continuation, response) },
                onFailure = { message -> onPageError(continuation, currentState, message) }
        )
        // Cancelling the suspended loadPage routes to onCancel, which cancels the service's
        // request.
        continuation.invokeOnCancellation {
            onCancel()
        }
    }

    private fun onPageResponse(
            currentState: RelatedItemFeedViewState,
            continuation: CancellableContinuation<RelatedItemFeedViewState>,
            response: RelatedItemResponse
    ) {
        // Merging, and any handling of item types, is left to FeedBuilder with supportedItemTypes.
        val mergedItems = FeedBuilder.mergeFeedItems(
                existingItems = currentState.items,
                newItems = response.items,
                supportedItemTypes = supportedItemTypes
        )
        // A successful page clears any earlier error and replaces nextOffset and extraInfo
        // wholesale, so a response without extraInfo drops the stored root impression id.
        continuation.resume(
                currentState.copy(
                        items = mergedItems,
                        loadingComplete = true,
                        noMoreItems = response.noMoreItems,
                        isError = false,
                        nextOffset = response.nextOffset,
                        extraInfo = response.extraInfo
                ),
        )
    }

    private fun onPageError(
            continuation: CancellableContinuation<RelatedItemFeedViewState>,
            currentState: RelatedItemFeedViewState,
            message: String?
    ) {
        // On failure the items, nextOffset and loadingComplete stay as they were, so a retry with
        // this state requests the same page again.
        continuation.resume(
                currentState.copy(
                        isError = true
                ),
        )
    }

    private fun onCancel() {
        service.cancel()
    }
}
