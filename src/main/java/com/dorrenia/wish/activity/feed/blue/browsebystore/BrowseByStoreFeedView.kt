/*
 * Shows the product feed for one pickup store inside a universal feed view. The view model and
 * item adapter are both created lazily, on first access. setPickupLocation must run first: it
 * stores the store id, hooks queued dialogs to the list and then starts the feed. The view model
 * is kept at activity scope under a fixed key. Every feed view of this type in one activity
 * therefore shares it, and the store id and column count are taken from whichever view created it
 * first. Product taps open product screens that carry the store id and log a click event.
 */
package com.dorrenia.wish.activity.feed.blue.browsebystore

import analytics.EventLogger
import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.ViewModelProviders
import com.dorrenia.wish.api.model.WishBluePickupLocation
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.ui.universalfeed.view.UniversalFeedAdapter
import com.dorrenia.wish.ui.universalfeed.view.UniversalFeedView
import app.login.DialogQueue
import app.feed.events.ProductItemHandler
import app.feed.items.FeedItem
import feed2.FeedTileLogger
import feed.builder.setFeed
import feed.state2.FeedViewModelDelegate
import app.ui.extensions.createFeedHolder
import app.ui.extensions.gridSpanCount
import app.ui.extensions.showQueuedDialogOnIdle
import app.feed.browsebystore.BrowseByStoreDataSource
import app.feed.browsebystore.BrowseByStoreFeedState
import app.feed.browsebystore.BrowseByStoreViewModel
import app.garrofen.ProductTileView
import app.livedata.LazyViewModelFactory
import app.text2.requireBaseActivity

class BrowseByStoreFeedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : UniversalFeedView<FeedItem, BrowseByStoreFeedState, BrowseByStoreViewModel>(
    context, attrs, defStyle
) {
    /**
     * Lazy, because createViewModel reads storeId: the first access must come after
     * setPickupLocation has set it.
     */
    private val viewModelDelegate by lazy { obtainViewModel() }
    /**
     * Lazy. It is created either by the first itemAdapter read or by createViewModel, which needs
     * the adapter's renderer keys.
     */
    private val itemAdapterDelegate by lazy { createItemAdapter() }
    override val binding = createFeedHolder()

    /**
     * This getter builds a new handler on each access. createItemAdapter reads it only once, so a
     * single instance serves the adapter.
     */
    private val productInteractionHandler get() = object : ProductItemHandler(
        "browse_by_store__tab",
        FeedTileLogger.FeedType.STORE_FEED.toString()
    ) {
        override fun createProductIntent(
            context: Context,
            product: WishProduct,
            lastFetchedUrl: String?
        ) = super.createProductIntent(context, product, lastFetchedUrl).apply {
            // storeId is read when the intent is built, not when the handler is created, so a
            // later setPickupLocation call is reflected.
            putExtra("ArgExtraPickupLocationId", storeId)
        }

        override fun onClick(position: Int, item: FeedItem.ProductItem, view: ProductTileView) {
            super.onClick(position, item, view)
            EventLogger.TrackingEvent.CLICK_PICKUP_BROWSE_NEARBY_STORES_PICKUP_NOW_FEED.send()
        }
    }

    /**
     * Null when no location, or a null location, has been given; it is then passed on as null to
     * the data source and the intent extra.
     */
    private var storeId: String? = null

    override val viewModel get() = viewModelDelegate

    override val itemAdapter get() = itemAdapterDelegate

    /**
     * The id is stored before the first load so product intents built after the refresh use it. Queued
     * base-feed dialogs appear once the list goes idle.
     */
    fun setPickupLocation(storeParam: WishBluePickupLocation?) {
        storeId = storeParam?.storeId
        binding.recycler.showQueuedDialogOnIdle(DialogQueue.getInstance("base_product_feed"))
        // Starts observing the feed, then loads it.
        initialize()
    }

    private companion object {
        fun BrowseByStoreFeedView.createItemAdapter() : UniversalFeedAdapter {
            val adapter = UniversalFeedAdapter()
            adapter.setFeed(
                feedId = "browse_by_store__tab",
                feedType = FeedTileLogger.FeedType.STORE_FEED,
                productInteractionHandler = productInteractionHandler
            )
            return adapter
        }

        fun BrowseByStoreFeedView.obtainViewModel(): BrowseByStoreViewModel {
            val activity = requireBaseActivity()
            // The provider calls this factory only when no view model is stored yet under the key.
            // Later views reuse the existing one, and createViewModel does not run again.
            val factory = LazyViewModelFactory { createViewModel() }
            // The same key for every instance, so two store feeds in one activity share the view
            // model built for the first one's store.
            val key = "browse_by_store__tab"

            return ViewModelProviders.of(activity, factory).get(key, BrowseByStoreViewModel::class.java)
        }

        fun BrowseByStoreFeedView.createViewModel(): BrowseByStoreViewModel {
            // Reading itemAdapter here forces the lazy adapter to be created, so the data source
            // is told which item types the adapter can render.
            val dataSource = BrowseByStoreDataSource(
                columnCount = gridSpanCount,
                storeId = storeId,
                supportedItemTypes = itemAdapter.rendererKeys
            )
            return BrowseByStoreViewModel(FeedViewModelDelegate(dataSource))
        }
    }
}
