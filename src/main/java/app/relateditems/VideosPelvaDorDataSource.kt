/*
 * Loads pages of related products for one product id. loadPage suspends on the dispatcher until a
 * service callback resumes it with the next state. Each successful page appends product tiles to
 * the existing items and keeps the service's next offset, which the following load sends as its
 * offset. A failure returns the previous state marked as an error. The product id can be changed
 * between loads.
 */
package app.relateditems

import app.feed.items.FeedItem
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.api.service.standalone.ExpressShippingService
import com.dorrenia.wish.api_models.infra.SafeCancellableContinuation
import feed.builder.FeedBuilder
import feed.state2.FeedDataSource
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class VideosPelvaDorDataSource(
    private var productId: String,
    private val supportedItemTypes: Set<String>,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val service: ExpressShippingService = ExpressShippingService()
) : FeedDataSource<VideosPelvaDorState> {
    override val initialState: VideosPelvaDorState
        get() = VideosPelvaDorState()

    override suspend fun loadPage(state: VideosPelvaDorState): VideosPelvaDorState =
        withContext(dispatcher) {
            // Bridges the callback-style service call into this suspend function: the coroutine
            // resumes when the success or failure callback fires.
            suspendCancellableCoroutine { continuation ->
                fetchRelatedItems(state, SafeCancellableContinuation(continuation))
            }
        }

    fun setProductId(productId: String) {
        this.productId = productId
    }

    private fun fetchRelatedItems(
        currentState: VideosPelvaDorState,
        continuation: CancellableContinuation<VideosPelvaDorState>
    ) {
        // With no product id, it returns a fresh empty state without calling the service, so any
        // items already loaded are dropped.
        if (productId.isEmpty()) {
            continuation.resume(VideosPelvaDorState())
            return
        }
        service.fetchRelatedProducts(
            productId,
            currentState.nextOffset,
            30,
            "similar",
            true,
            null,
            null,
            { items, feedEnded, nextOffset, _ ->
                val products = items.filterIsInstance<WishProduct>()
                continuation.resume(buildState(currentState, products, feedEnded, nextOffset))
            },
            {
                continuation.resume(currentState.copy(isError = true))
            }
        )
        // Registered after the request starts, so cancelling the coroutine asks the service to
        // cancel its requests.
        continuation.invokeOnCancellation {
            service.cancelAllRequests()
        }
    }

    private fun buildState(
        currentState: VideosPelvaDorState,
        items: List<WishProduct>,
        feedEnded: Boolean,
        nextOffset: Int
    ): VideosPelvaDorState {
        // Products without a productTileV2 are skipped. For example, 30 products with 2 lacking
        // tiles give 28 entries, while nextOffset still comes from the service.
        val entries = items.mapNotNull { item ->
            item.productTileV2?.let { FeedItem.ProductEntryItem(it, emptyMap()) }
        }
        return currentState.copy(
            items = FeedBuilder.mergeFeedItems(
                currentState.items,
                entries,
                supportedItemTypes
            ),
            isError = false,
            noMoreItems = feedEnded,
            loadingComplete = true,
            nextOffset = nextOffset
        )
    }
}
