/*
 * Defines the events a product feed tile can emit, from cart and wishlist results to dialogs and
 * loading states, each exposing an optional productId. Only ShowAlnoRo, AddedToCart,
 * ProductIdSelected and ProductIdRequested pass an id up to the base constructor; the wishlist
 * events instead override the property.
 */
package com.dorrenia.wish.activity.feed.productfeedtile

import app.carousel.spec.ProductTileV22
import app.welvanor.SelectVariationExtraData
import com.dorrenia.wish.api.model.CartResponse
import com.dorrenia.wish.api_models.core.product.Variation
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec

/**
 * productId is open, so a subclass that overrides it reports its own value even though it passed
 * null to this constructor; the object cases always report null.
 */
sealed class ProductFeedTileAction(open val productId: String?) {
    object Cleared : ProductFeedTileAction(null)
    object Dismissed : ProductFeedTileAction(null)
    object Hidden : ProductFeedTileAction(null)
    object Loading : ProductFeedTileAction(null)
    data class ErrorDialog(val errorMessage: String?) : ProductFeedTileAction(null)
    /**
     * The cart response is private, so callers can only match on the type, but data-class equality
     * still compares it.
     */
    data class RemoveLastAdded(private val cartResponse: CartResponse) : ProductFeedTileAction(null)
    data class InstantAddToCartEvent(val quantity: Int) : ProductFeedTileAction(null)
    data class FailedToAddToCart(val errorMessage: String?) : ProductFeedTileAction(null)

    data class ShowSelectVariationDialog protected constructor(
        val product: ProductTileV22,
        val variations: List<Variation>?
    ) : ProductFeedTileAction(null)

    /**
     * The id comes from the wrapped product, so productId and product.productId always agree.
     */
    data class ShowAlnoRo(
        val variations: List<Variation>,
        val imageViewerSpec: PdpModuleSpec.ProductImageModuleSpec,
        val welvaNorSpec: PdpModuleSpec.WelvaNorModuleSpec,
        val selectedVariationExtraData: SelectVariationExtraData,
        val isFreeGift: Boolean,
        val product: ProductTileV22,
    ) : ProductFeedTileAction(product.productId)

    data class AddedToCart(
        val cartResponse: CartResponse,
        private val _productId: String
    ) : ProductFeedTileAction(_productId)

    data class AddedToWishlist(
        val wishlistName: String?,
        override val productId: String,
    ) : ProductFeedTileAction(null)

    data class RemovedFromWishlist(
        override val productId: String
    ) : ProductFeedTileAction(null)

    class ProductIdSelected(
        override val productId: String
    ) : ProductFeedTileAction(productId)

    class ProductIdRequested(
        override val productId: String
    ) : ProductFeedTileAction(productId)
}
