/*
 * Handles hero product tiles in a feed. A click opens product details carrying a click log, and an
 * impression goes to the feed tile logger once per product id. Add-to-cart starts the
 * cart-with-upsell flow with a clicked tile log. Each log is built from the product's logging
 * fields, the tile position and the feedData given to the constructor.
 */
package app.feed.events

import app.banner2.ProductDorveNiaView
import app.cart.modal.FeedSource
import app.feed.items.FeedItem
import app.elvelin.ElveLinHelpers
import app.text2.findBaseActivity
import com.dorrenia.wish.activity.cart.AddToCartHelper
import com.dorrenia.wish.activity.productdetails.ProductDetailsActivity
import com.dorrenia.wish.api.model.WishProduct
import feed2.FeedData
import feed2.FeedTileLogger
import feed2.FeedTileLoggerData

class ProductFeedHandler(private var feedData: FeedData) : FeedItemHandler<FeedItem.HeroItem, ProductDorveNiaView> {
    /**
     * Holds the product ids already logged, so a product that appears again at another position is
     * not logged again.
     */
    private val seenProductIds = mutableSetOf<String>()

    override fun onClick(position: Int, item: FeedItem.HeroItem, view: ProductDorveNiaView) {
        val context = view.context
        // A view without a context does nothing on click.
        if (context != null) {
            val clickLog = ElveLinHelpers.clickLog(
                loggingData = item.spec.product.loggingFields,
                clickPosition = position,
                feedData = feedData
            )
            context.startActivity(ProductDetailsActivity.newIntent(
                context,
                item.spec.product.productId,
                clickLog))
        }
    }

    override fun onImpression(position: Int, item: FeedItem.HeroItem, view: ProductDorveNiaView) {
        val productId = item.spec.product.productId
        if (seenProductIds.add(productId)) {
            val impressionLog = ElveLinHelpers.impressionLog(
                loggingData = item.spec.product.loggingFields,
                impressionPosition = position,
                feedData = feedData
            )
            FeedTileLogger.getInstance().logFeedTileData(impressionLog)
        }
    }

    fun onAddToCart(position: Int, item: FeedItem.HeroItem, view: ProductDorveNiaView) {
        val baseActivity = view.findBaseActivity()
        // Without an enclosing BaseActivity, add-to-cart does nothing.
        if (baseActivity != null) {
            // Built directly as a CLICKED log with NO_VIDEO status, rather than through
            // ElveLinHelpers.clickLog as in onClick.
            val clickLog = FeedTileLoggerData(
                FeedTileLogger.TileAction.CLICKED,
                item.spec.product.loggingFields,
                position,
                WishProduct.VideoStatus.NO_VIDEO,
                feedData
            )

            AddToCartHelper.addToCartWithUpsell(
                baseActivity,
                item.spec.product,
                FeedSource.DEFAULT,
                null,
                clickLog,
                null,
                false,
                null,
                null,
                null
            )
        }
    }
}
