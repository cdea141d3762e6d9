/*
 * Adapts ProductRowAdapter to the splash feed: it fixes the row type to PRODUCTS_SPLASH, passes
 * null or false for the remaining options, and builds every row view as a SplashFeedView.
 */
package app.feed.promo

import app.orderconfirm.ProductRowType
import app.orderconfirmed.ui.ProductRowAdapter
import com.dorrenia.wish.activity.feed.TextStyle
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.ui.activities.common.BaseActivity

class ProductSplashFeed(
    private val baseActivity: BaseActivity,
    products: List<WishProduct>,
    extraInfo: Map<String, String>?
) : ProductRowAdapter(
    baseActivity,
    products,
    ProductRowType.PRODUCTS_SPLASH,
    null,
    null,
    null,
    extraInfo,
    false,
) {

    override fun createItemView(): TextStyle {
        return SplashFeedView(baseActivity).apply {
            // Hands the adapter's prefetcher to each new view, so rows share one prefetcher.
            imagePrefetcher = this@ProductSplashFeed.imagePrefetcher
        }
    }
}
