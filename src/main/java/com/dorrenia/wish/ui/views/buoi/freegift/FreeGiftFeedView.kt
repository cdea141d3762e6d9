/*
 * A product feed for the signup free-gift flow. It provides a view model scoped to the hosting
 * activity, a feed holder, and a UniversalFeedAdapter whose renderers share one FeedData config.
 * The view model's delegate reads the grid span count and the adapter's renderer keys, which ties
 * the data source to the renderers registered here. Both product click handlers send the same
 * free-gift click event and tag the detail intent with FeedSource.FREE_GIFT.
 */
package com.dorrenia.wish.ui.views.buoi.freegift

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import androidx.lifecycle.ViewModelProviders
import analytics.EventLogger.TrackingEvent
import feed.builder.setAllRenderers
import app.carousel3.FeedProductBinder
import com.dorrenia.wish.activity.browse.FeedLayoutViews
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.ui.universalfeed.view.FeedView
import com.dorrenia.wish.ui.universalfeed.view.UniversalFeedAdapter
import app.text2.baseActivity
import factory.FreeGiftFeedDataSource
import factory.FreeGiftFeedViewModel
import factory.FreeGiftFeedViewState
import app.feed.events.ProductItemHandler
import feed2.FeedData
import feed2.FeedTileLogger.FeedType
import feed2.FeedTileLoggerData
import feed.state2.FeedViewModelDelegate
import app.ui.extensions.createFeedHolder
import app.ui.extensions.gridSpanCount
import app.image2.ImagePrefetcher
import app.feed.items.FeedItem
import app.cart.modal.FeedSource
import app.livedata.LazyViewModelFactory

class FreeGiftFeedView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FeedView<FeedItem, FreeGiftFeedViewState, FreeGiftFeedViewModel>(
    context, attrs, defStyle
) {

    /**
     * Resolved lazily through the activity's ViewModelProvider, so the same instance is reused
     * within that activity's store. The factory lambda, and with it feedViewModelDelegate, runs
     * only when no instance exists yet. baseActivity!! throws if the view has no BaseActivity
     * host.
     */
    override val viewModel: FreeGiftFeedViewModel by lazy {
        baseActivity!!.let {
            ViewModelProviders.of(
                it,
                LazyViewModelFactory { FreeGiftFeedViewModel(feedViewModelDelegate) }
            ).get(FreeGiftFeedViewModel::class.java)
        }
    }

    override val binding: FeedLayoutViews = createFeedHolder()

    /**
     * The name, type and id all use the same SIGNUP_FREE_GIFT string.
     */
    private val feedConfig = FeedData(
        feedName = FeedType.SIGNUP_FREE_GIFT.toString(),
        feedType = FeedType.SIGNUP_FREE_GIFT.toString(),
        feedId = FeedType.SIGNUP_FREE_GIFT.toString()
    )

    /**
     * A getter, not a stored value, so each read builds a new delegate and data source. Reading
     * itemAdapter.rendererKeys forces the lazy adapter to initialize.
     */
    private val feedViewModelDelegate: FeedViewModelDelegate<FreeGiftFeedViewState>
        get() = FeedViewModelDelegate(
            FreeGiftFeedDataSource(gridSpanCount, itemAdapter.rendererKeys)
        )

    /**
     * This is the handler for the older interaction path. It logs before delegating, so the event
     * is sent even though the base class builds the intent.
     */
    class FreeGiftProductIntentFactory(feedData: FeedData) : ProductItemHandler(feedData) {
        override fun createProductIntent(
            context: Context, product: WishProduct, lastFetchedUrl: String?
        ): Intent {
            TrackingEvent.CLICK_FREE_GIFT_DELAY_CLAIM_FEED_ITEM.send()
            val intent = super.createProductIntent(context, product, lastFetchedUrl)
            intent.putExtra("ArgExtraSource", FeedSource.FREE_GIFT)
            return intent
        }
    }

    /**
     * This is the counterpart for the logged, id-based path, and it applies the same event and
     * extra.
     */
    class FreeGiftLoggedIntentFactory : FeedProductBinder {
        constructor(feedData: FeedData) : super(feedData)

        override fun newProductDetailsIntent(
            context: Context,
            productId: String,
            loggerData: FeedTileLoggerData
        ): Intent {
            TrackingEvent.CLICK_FREE_GIFT_DELAY_CLAIM_FEED_ITEM.send()
            val intent = super.newProductDetailsIntent(context, productId, loggerData)
            intent.putExtra("ArgExtraSource", FeedSource.FREE_GIFT)
            return intent
        }
    }

    /**
     * These are declared after feedConfig because property initializers run in declaration order;
     * declaring them earlier would pass an uninitialized config.
     */
    private val productIntentFactory = FreeGiftProductIntentFactory(feedConfig)
    private val loggedIntentFactory = FreeGiftLoggedIntentFactory(feedConfig)

    /**
     * Lazy, so the renderers are registered the first time either the view model setup or the feed
     * asks for the adapter.
     */
    override val itemAdapter: UniversalFeedAdapter by lazy {
        UniversalFeedAdapter().also {
            it.setAllRenderers(
                feedConfig,
                imagePrefetcher = ImagePrefetcher(),
                productInteractionHandler = productIntentFactory,
                productInteractionHandlerV2 = loggedIntentFactory
            )
        }
    }
}
