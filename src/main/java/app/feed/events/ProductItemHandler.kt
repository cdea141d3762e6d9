/*
 * Handles taps and impressions on product tiles. A tap opens product details with a CLICKED
 * tile-log record attached. The first impression of each product id is logged to FeedTileLogger as
 * IMPRESSION. Both paths first refresh feedData from filterProvider's current filter ids, so the
 * logged data reflects the filters active at that moment. createProductIntent is open for
 * subclasses, and onClick still attaches the logger data to whatever intent it returns.
 */
package app.feed.events

import android.content.Context
import android.content.Intent
import app.garrofen.ProductTileView
import app.cart.modal.FeedSource
import app.feed.items.FeedItem
import com.dorrenia.wish.activity.productdetails.ProductDetailsActivity
import com.dorrenia.wish.api.model.WishFilter
import com.dorrenia.wish.api.model.WishProduct
import feed.builder.FeedBuilder
import feed.state2.FilterProvider
import feed2.FeedData
import feed2.FeedTileLogger
import feed2.FeedTileLoggerData

open class ProductItemHandler(
        private val feedId: String?,
        private val feedType: String,
        private val filterProvider: FilterProvider<WishFilter>? = null
) : FeedItemHandler<FeedItem.ProductItem, ProductTileView> {

    /**
     * feedData is built from the primary constructor's arguments and replaced after every
     * applyFilterIds call. This makes it mutable state that onClick and onImpression share.
     */
    private var feedData : FeedData = FeedData(feedType, feedId);

    /**
     * The given FeedData instance replaces the one the primary constructor built from its feedId
     * and feedType, so the caller's object is what gets used.
     */
    constructor(feedData: FeedData, filterProvider: FilterProvider<WishFilter>? = null) : this(feedData.feedId, feedData.feedType, filterProvider) {
        this.feedData = feedData
    }

    /**
     * This set belongs to the instance and nothing removes from it. A product that scrolls back
     * into view is not logged again.
     */
    private val seenProductIds: MutableSet<String> = mutableSetOf()

    open fun createProductIntent(
            context: Context,
            product: WishProduct,
            lastFetchedUrl: String?
    ): Intent {
        val intent = Intent(context, ProductDetailsActivity::class.java)
        // Free-gift products are tagged with source FREE_GIFT and all others with DEFAULT.
        intent.putExtra(
                "ArgExtraSource",
                if (product.isFusionFreeGift) FeedSource.FREE_GIFT
                else FeedSource.DEFAULT
        )
        ProductDetailsActivity.addProductExtras(intent, product, lastFetchedUrl)
        return intent
    }

    override fun onClick(position: Int, item: FeedItem.ProductItem, view: ProductTileView) {
        // If the view has no context, onClick returns before the filter refresh, so feedData stays
        // unchanged and nothing opens.
        val context = view.context ?: return

        val product = item.product
        // The result is stored back into feedData, so later impressions also carry these filter
        // ids.
        feedData = FeedBuilder.applyFilterIds(feedData, filterProvider);
        val intent =
            createProductIntent(
                context,
                product,
                view.getLastFetchedURL()
            )
        ProductDetailsActivity.addFeedTileLoggerData(intent, FeedTileLoggerData(
            FeedTileLogger.TileAction.CLICKED,
            product.loggingFields,
            position,
            product.videoStatus,
            feedData
        ));
        // The context is read again here, and nothing starts if it is null at this point.
        view.context?.startActivity(
            intent
        )
    }

    override fun onImpression(position: Int, item: FeedItem.ProductItem, view: ProductTileView) {
        // This refresh runs on every impression, including duplicates that are not logged.
        feedData = FeedBuilder.applyFilterIds(feedData, filterProvider);
        if (seenProductIds.add(item.product.productId)) {
            FeedTileLogger.getInstance().logFeedTileData(
                FeedTileLoggerData(
                    FeedTileLogger.TileAction.IMPRESSION,
                    item.product.loggingFields,
                    position,
                    item.product.videoStatus,
                    feedData
                )
            )
        }
    }
}
