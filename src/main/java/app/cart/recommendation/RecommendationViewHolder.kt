/*
 * Shows a cart recommendation row as a titled horizontal product carousel with an optional
 * view-all button, and logs its impressions and clicks. create inflates the layout, and bindModel
 * must run before any callback fires, because model and feedType are lateinit and every logging
 * path and openViewAll read them. The carousel callbacks set up in init send attached tiles to
 * impression logging, tapped tiles to add-to-cart plus click logging, and opened tiles to
 * CartShippingHelper. Each impression goes both to FeedTileLogger and to CheckoutTracking, and the
 * impressed-id set fires IMPRESS_LAST once the count of distinct ids reaches the number of items.
 */
package app.cart.recommendation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.amplitude.EventLogger
import app.analytics4.CartCheckoutInfo
import app.analytics4.CheckoutTracking
import app.analytics4.CheckoutTracking.CartCheckoutAction
import app.analytics4.CheckoutTracking.CartCheckoutLocation
import app.analytics4.CheckoutTracking.CartCheckoutModule
import app.binding.ProductRecyclerBinding
import app.cart.view.BaseViewHolder
import app.cart2.CartShippingHelper
import app.carousel.spec.toProductTileSpec
import app.carousel.spec.ProductTileV22 as ProductTileSpec
import app.feed.adapters.ProductTileListCallback
import app.elvelin.ElveLinHelpers
import app.text2.showIf
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.cart.CartFragment
import com.dorrenia.wish.api_models.common.ProductTileV2
import feed2.FeedData
import feed2.FeedModule
import feed2.FeedTileLogger
import feed2.FeedTileLogger.FeedType

class RecommendationViewHolder private constructor(
    view: View,
    private val cartFragment: CartFragment
) : BaseViewHolder(view) {
    private lateinit var model: RecommendationModel
    private val binding = ProductRecyclerBinding.bind(view)
    private lateinit var feedType: FeedType
    /**
     * Holds the distinct product ids already impressed for the bound row. It is cleared when the
     * holder is bound to another row, and it only gates the IMPRESS_LAST event.
     */
    private var impressedProductIds: MutableSet<String> = mutableSetOf()

    init {
        binding.header.setBackgroundResource(R.color.transparent)
        binding.recyclerView.setHorizontalRecyclerViewListener(object : ProductTileListCallback {
            // products[position] is read without a bounds check, so position must index into
            // products; the tile is converted to a spec only to get its logInfo.
            override fun onProductsAttached(products: List<ProductTileV2>, position: Int) {
                products[position].let { productTileV2 ->
                    logProductImpression(
                        productTileV2.productId,
                        toProductTileSpec(productTileV2).logInfo,
                        position
                    )
                }
            }

            // A tap adds the product to the cart before logging; EventLogger also records it as a
            // product view.
            override fun onProductClicked(product: ProductTileSpec, position: Int) {
                cartFragment.addToCart(product)
                logProductClick(product.logInfo, position)
                EventLogger.logProductView(product.productId)
            }

            // Opens the product through CartShippingHelper, passing the feedType chosen in
            // bindModel for this row.
            override fun onProductsClicked(products: List<ProductTileV2>, position: Int) {
                CartShippingHelper.openProductTile(
                    cartFragment,
                    position,
                    toProductTileSpec(products[position]),
                    feedType
                )
            }
        })
        binding.viewAllButton.setOnClickListener(this::onViewAllClicked)
    }

    private fun onViewAllClicked(view: View) = openViewAll()

    private fun openViewAll() {
        trackEvent(
            CartCheckoutAction.CLICK_VIEW_ALL,
            model.module
        )
        // Only the recently viewed module opens its own feed; wishlist and customers-also-bought
        // both open a list built from the items already in this row.
        when (model.module) {
            CartCheckoutModule.RECENTLY_VIEWED_FEED_MODULE -> CartShippingHelper.openRecentlyViewedFeed(
                cartFragment,
                model.title
            )
            else -> CartShippingHelper.openRecentWishlistProducts(
                cartFragment,
                model.items.map { toProductTileSpec(it) },
                model.title
            )
        }
    }

    /**
     * Builds one CART-location event stamped with the current time; both session ids are null when
     * the fragment has no cartContext or no cart.
     */
    private fun trackEvent(
        action: CartCheckoutAction,
        module: CartCheckoutModule,
        extraInfo: Map<String, String>? = null
    ) {
        CheckoutTracking.log(
            CartCheckoutInfo(
                action = action,
                module = module,
                location = CartCheckoutLocation.CART,
                cartSessionId = cartFragment.cartContext?.cart?.cartSessionId,
                checkoutSessionId = cartFragment.cartContext?.cart?.checkoutSessionId,
                timestamp = System.currentTimeMillis(),
                extraInfo = extraInfo
            )
        )
    }

    /**
     * The feed name comes from feedType.toString(), so bindModel must have set feedType first.
     */
    private fun logProductClick(loggingFields: Map<String, String>?, position: Int) {
        FeedTileLogger.getInstance().logFeedTileData(
            ElveLinHelpers.addToCartLog(
                loggingFields, position,
                FeedData(feedType.toString(), null, null, FeedModule.CART_SPLIT_RECOMMENDATION_FEED),
            )
        )
    }

    private fun logProductImpression(
        productId: String,
        loggingFields: Map<String, String>?,
        position: Int
    ) {
        FeedTileLogger.getInstance().logFeedTileData(
            ElveLinHelpers.impressionLog(
                loggingFields, position,
                FeedData(feedType.toString(), null, null, FeedModule.CART_SPLIT_RECOMMENDATION_FEED)
            )
        )
        // IMPRESS_MODULE is sent on every attachment, repeats included, with the product id under
        // "pid".
        trackEvent(
            CartCheckoutAction.IMPRESS_MODULE,
            model.module,
            mapOf("pid" to productId)
        )
        // Example: three items attached as A, B, A, C make the set grow to 1, 2, stay at 2, then
        // reach 3, so IMPRESS_LAST fires only on C. If items repeat an id, the set can never reach
        // items.size and IMPRESS_LAST never fires.
        if (!impressedProductIds.contains(productId)) {
            impressedProductIds.add(productId)
            if (impressedProductIds.size == model.items.size) {
                trackEvent(CartCheckoutAction.IMPRESS_LAST, model.module)
            }
        }
    }

    fun bindModel(model: RecommendationModel) {
        // The set is cleared only when the row differs by data-class equality, so rebinding an
        // equal model keeps counted impressions and does not send IMPRESS_LAST a second time.
        if (!this::model.isInitialized || this.model != model) {
            impressedProductIds.clear()
        }
        this.model = model
        // Customers-also-bought and recently viewed get their own feed types; wishlist and any
        // other module use WISHLIST_FEED.
        feedType = when (model.module) {
            CartCheckoutModule.RECENTLY_VIEWED_FEED_MODULE -> FeedType.RECENTLY_VIEWED
            CartCheckoutModule.CUSTOMER_ALSO_BOUGHT_FEED_MODULE -> FeedType.CUSTOMER_ALSO_BOUGHT
            else -> FeedType.WISHLIST_FEED
        }
        binding.viewAllButton.showIf(model.viewAll)
        binding.title.text = model.title
        binding.recyclerView.setRecommendations(model.items)
    }

    companion object {
        /**
         * Inflates product_recycler without attaching it to parent, leaving attachment to the
         * hosting RecyclerView.
         */
        fun create(parent: ViewGroup, cartFragment: CartFragment): RecommendationViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.product_recycler, parent, false)
            return RecommendationViewHolder(view, cartFragment)
        }
    }
}
