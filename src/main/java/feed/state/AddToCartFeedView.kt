package feed.state

import android.content.Context
import android.util.AttributeSet
import app.cart.modal.FeedSource
import app.feed.items.FeedItem
import app.text2.findLifecycleOwner
import app.ui.extensions.createFeedHolder
import app.ui.extensions.gridSpanCount
import com.dorrenia.wish.activity.browse.FeedLayoutViews
import com.dorrenia.wish.api.model.AddToCartDialogSpec
import com.dorrenia.wish.api.service.standalone.ProductFeedService
import com.dorrenia.wish.ui.universalfeed.view.UniversalFeedAdapter
import com.dorrenia.wish.ui.universalfeed.view.UniversalFeedView
import feed.UniversalFeedRequest
import feed.builder.FeedBuilder
import feed.builder.setFeed
import feed.state2.FeedDataSource
import feed.state2.FeedViewModelDelegate
import feed2.FeedTileLogger
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The upsell feed under the add-to-cart sheet: products to add next, loaded page by page from the
 * universal feed with the add-to-cart upsell feed id.
 */
class AddToCartFeedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : UniversalFeedView<FeedItem, NonFilteredFeedViewState, FeedStateViewModel>(context, attrs, defStyle) {

    override val itemAdapter: UniversalFeedAdapter by lazy {
        UniversalFeedAdapter().also {
            it.setFeed(
                feedId = FeedSource.ADD_TO_CART_UPSELL.value,
                feedType = FeedTileLogger.FeedType.CART_UPSELL_FEED,
                lifecycleOwner = findLifecycleOwner()
            )
        }
    }

    override val binding: FeedLayoutViews = createFeedHolder()

    override val viewModel: FeedStateViewModel by lazy {
        FeedStateViewModel(FeedViewModelDelegate(UpsellFeedDataSource(gridSpanCount, itemAdapter.rendererKeys)))
    }

    private var spec: AddToCartDialogSpec? = null
    private var onUpsellDone: (() -> Unit)? = null

    /** Starts loading the feed for the sheet's spec; onUpsellDone closes the sheet. */
    fun setup(spec: AddToCartDialogSpec, onUpsellDone: () -> Unit) {
        this.spec = spec
        this.onUpsellDone = onUpsellDone
        viewModel.refresh()
    }

    fun onResume() {
        viewModel.resume()
    }

    private class UpsellFeedDataSource(
        private val columnCount: Int,
        private val supportedItemTypes: Set<String>,
    ) : FeedDataSource<NonFilteredFeedViewState> {
        private val request = UniversalFeedRequest()
        private val params = ProductFeedService.Params().apply { feedId = FeedSource.ADD_TO_CART_UPSELL.value }

        override val initialState get() = NonFilteredFeedViewState()

        override suspend fun loadPage(currentState: NonFilteredFeedViewState): NonFilteredFeedViewState =
            suspendCancellableCoroutine { continuation ->
                request.fetchUniversalFeed(
                    offset = currentState.getNextOffset(),
                    trueClientOffset = currentState.items.size,
                    count = 30,
                    numColumns = columnCount,
                    feedContext = params,
                    onSuccess = { response ->
                        continuation.resume(
                            currentState.copy(
                                items = FeedBuilder.mergeFeedItems(currentState.items, response.items, supportedItemTypes),
                                isError = false,
                                noMoreItems = response.noMoreItems,
                                loadingComplete = true,
                                nextOffset = response.nextOffset,
                                extraInfo = response.extraInfo,
                            )
                        )
                    },
                    onFailure = { continuation.resume(currentState.copy(isError = true)) },
                )
            }
    }
}
