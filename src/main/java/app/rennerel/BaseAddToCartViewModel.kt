/*
 * Holds the add-to-cart flow shared by product-detail screens and reports each outcome as a
 * ProductDetailsOverviewAction on the single stream exposed as viewState.
 * prepareSelectVariationDialog2 stores the selected product id and the isFreeProduct flag, so it
 * must run before the add and decrement calls that read them. addVariationToCart uses
 * isFreeProduct to choose between a free-product claim, InstantAddToCartManager and
 * AddToCartService. Both cart paths change the variation's counters in place: the instant path
 * does so before its request and rolls back on failure, and the service path does so after a
 * successful response.
 */
package app.rennerel

import addtocart.AddToCartHelper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.request.ServiceRegistry
import app.cart.modal.FeedSource
import lansalix.InstantAddToCartManager
import app.livedata2.SingleEventLiveData
import app.welvanor.SelectVariationExtraData
import com.dorrenia.wish.activity.productdetails.productdetails2.overview.ProductDetailsOverviewAction
import com.dorrenia.wish.activity.productdetails.productdetails2.overview.ProductDetailsOverviewAction.AddedToCart
import com.dorrenia.wish.activity.productdetails.productdetails2.overview.ProductDetailsOverviewAction.ClaimFreeProduct
import com.dorrenia.wish.activity.productdetails.productdetails2.overview.ProductDetailsOverviewAction.DismissOverview
import com.dorrenia.wish.activity.productdetails.productdetails2.overview.ProductDetailsOverviewAction.FailedToAddToCart
import com.dorrenia.wish.activity.productdetails.productdetails2.overview.ProductDetailsOverviewAction.InstantAddToCart
import com.dorrenia.wish.activity.productdetails.productdetails2.overview.ProductDetailsOverviewAction.LoadCart
import com.dorrenia.wish.activity.productdetails.productdetails2.overview.ProductDetailsOverviewAction.LoadProductVariations
import com.dorrenia.wish.activity.productdetails.productdetails2.overview.ProductDetailsOverviewAction.OpenReportIssue
import com.dorrenia.wish.activity.productdetails.productdetails2.overview.ProductDetailsOverviewAction.RemoveLastAdded
import com.dorrenia.wish.activity.productdetails.productdetails2.overview.ProductDetailsOverviewAction.ShowSelectVariationDialogV2
import com.dorrenia.wish.api.model.ATCVariationInfo
import com.dorrenia.wish.api.model.CartResponse
import com.dorrenia.wish.api.service.standalone.AddToCartService
import com.dorrenia.wish.api_models.core.product.ShippingOption
import com.dorrenia.wish.api_models.core.product.Variation
import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec
import com.dorrenia.wish.api_models.wishclip.ProductVariation
import feed2.FeedTileLoggerData

open class BaseAddToCartViewModel : ViewModel() {
    /**
     * Every action goes through setValue, so each emitting method must be called on the main
     * thread.
     */
    private val eventState = SingleEventLiveData<ProductDetailsOverviewAction>()
    /**
     * Only prepareSelectVariationDialog2 sets this. While it is unset, decrementVariationInCart
     * emits FailedToAddToCart(null) instead of sending a request.
     */
    private val _selectedProductId = MutableLiveData<String>()

    /**
     * Supplies the feed data and log info sent with each cart request. While it is null, the
     * feedData argument is sent as null.
     */
    private var feedContext: FeedTileLoggerData? = null
    private val serviceLocator = ServiceRegistry()
    private var pendingReload: Boolean = false
    /**
     * prepareSelectVariationDialog2 sets this to true when the fixed price is exactly 0. While it
     * is true, addVariationToCart emits ClaimFreeProduct and sends no cart request.
     */
    var isFreeProduct: Boolean = false

    val viewState: SingleEventLiveData<ProductDetailsOverviewAction>
        get() = eventState

    val selectedProductId: LiveData<String>
        get() = _selectedProductId

    /**
     * The result of a quantity decrement is reported as RemoveLastAdded, which carries the new
     * cart.
     */
    private fun postCartSuccess(cartResponse: CartResponse) {
        eventState.setValue(RemoveLastAdded(cartResponse))
    }

    private fun postCartError(error: String?, msg: String?) {
        eventState.setValue(FailedToAddToCart(error))
    }

    private fun onAddToCartFailure(errorCode: String?, errorMsg: String?) {
        eventState.setValue(FailedToAddToCart(errorCode))
    }

    private fun onAddToCartResponse(
        variationInfo: Variation,
        quantity: Int,
        shouldReload: Boolean,
        response: CartResponse
    ) {
        // The counters change only when the cap is positive and the in-cart count is non-negative.
        // For example, a cap of 5, an in-cart count of 1 and a quantity of 2 give a cap of 3 and
        // an in-cart count of 3. A cap of 0 leaves both counters untouched.
        var maxQuantityAllowed = variationInfo.maxQuantityAllowedForDefaultShippingOption
        var numberOfVariationInCart = variationInfo.quantityInCart

        if (maxQuantityAllowed > 0 && numberOfVariationInCart >= 0) {
            maxQuantityAllowed -= quantity
            numberOfVariationInCart += quantity

            variationInfo.maxQuantityAllowedForDefaultShippingOption = maxQuantityAllowed
            variationInfo.quantityInCart = numberOfVariationInCart
        }

        // shouldReload chooses LoadCart over AddedToCart, and both carry the same response.
        if (shouldReload) {
            eventState.setValue(LoadCart(response))
        } else {
            eventState.setValue(AddedToCart(response))
        }
    }

    /**
     * The order of the branches matters: the free-product check wins over the instant-add switch.
     * RECOMMENDATION_ADD_TO_CART sources always go through the service, even when instant add is
     * enabled. Only the service path uses shouldReload, and both paths send a null shipping
     * option.
     */
    fun addVariationToCart(
        productId: String,
        variation: Variation,
        quantity: Int = 1,
        shouldReload: Boolean = false,
        source: FeedSource
    ) {
        if (isFreeProduct) {
            eventState.setValue(
                ClaimFreeProduct(
                    variation.productId,
                    variation.variationId,
                )
            )
        } else if (InstantAddToCartManager.isInstantAddEnabled() && source != FeedSource.RECOMMENDATION_ADD_TO_CART) {
            addVariationToCartViaNewApi(productId, variation, null, quantity, source)
        } else {
            addVariationToCartViaService(
                productId,
                variation,
                null,
                quantity,
                shouldReload,
                source
            )
        }
    }

    /**
     * Reverses the optimistic change made in addVariationToCartViaNewApi. With a quantity of 2, a
     * cap of 3 goes back to 5 and an in-cart count of 3 goes back to 1.
     */
    private fun rollbackVariationQuantity(variation: Variation, quantity: Int, s: String?, error: String?) {
        variation.maxQuantityAllowedForDefaultShippingOption += quantity
        variation.quantityInCart -= quantity
    }

    private fun addVariationToCartViaNewApi(
        productId: String?,
        variation: Variation,
        shippingOption: ShippingOption?,
        quantity: Int,
        source: FeedSource
    ) {
        if (productId == null) {
            eventState.setValue(DismissOverview)
            return
        }
        // InstantAddToCart is emitted before the request, so the view reacts without waiting for a
        // response.
        eventState.setValue(InstantAddToCart(quantity))
        // Optimistically update the UI
        var maxQuantityAllowed = variation.maxQuantityAllowedForDefaultShippingOption
        var numberOfVariationInCart = variation.quantityInCart
        // Records whether the optimistic change was applied, so the lambda below rolls back only
        // counters that were actually changed.
        val countersUpdated = maxQuantityAllowed > 0 && numberOfVariationInCart >= 0

        if (countersUpdated) {
            maxQuantityAllowed -= quantity
            numberOfVariationInCart += quantity

            variation.maxQuantityAllowedForDefaultShippingOption = maxQuantityAllowed
            variation.quantityInCart = numberOfVariationInCart
        }

        val variationId = variation.variationId
        if (variationId == null) {
            // Cannot add to cart without a variation id
            eventState.setValue(DismissOverview)
            return
        }

        val shippingOptionId = shippingOption?.optionId

        // The two-argument lambda undoes the counters when countersUpdated is true and emits
        // nothing on the stream.
        InstantAddToCartManager.addToCart(
            productId,
            variationId,
            quantity,
            shippingOptionId,
            true,
            null,
            null,
            source,
            feedContext?.feedData,
            AddToCartHelper.buildLogInfo(feedContext, variation, pendingReload),
            null,
            null,
            { s, error ->
                if (countersUpdated) rollbackVariationQuantity(
                    variation,
                    quantity,
                    s,
                    error
                )
            },
            quantity,
            null,
        )
    }

    /**
     * Only emits LoadProductVariations. It does not set selectedProductId;
     * prepareSelectVariationDialog2 does that.
     */
    fun selectProduct(productId: String) {
        eventState.setValue(LoadProductVariations(productId))
    }

    fun prepareSelectVariationDialog2(
        productId: String,
        result: ApiResponse<ProductVariation, IgnoreErrorResponse>,
        shouldRefreshCart: Boolean = false
    ) {
        // Nothing is emitted when data is null or either module is missing, so the caller gets
        // neither a dialog nor an error.
        result.data?.let { data ->
            // ensure required data exists
            val pdpProduct = data.modules.firstOrNull { it.moduleType == PdpModuleSpec.typeFromClass(
                PdpModuleSpec.ProductImageModuleSpec::class.java
            ) } as? PdpModuleSpec.ProductImageModuleSpec
            // Each module is matched by the type string that PdpModuleSpec.typeFromClass returns
            // for the spec class, and the first match wins. A first match of another class becomes
            // null through as?.
            val variations = data.modules.firstOrNull { it.moduleType == PdpModuleSpec.typeFromClass(
                PdpModuleSpec.WelvaNorModuleSpec::class.java
            ) } as? PdpModuleSpec.WelvaNorModuleSpec

            if (pdpProduct == null || variations == null) {
                // missing data
                return
            }

            val variationExtraData = SelectVariationExtraData(
                pdpProduct.productId,
                data.selectedSizeId,
                data.selectedColorId
            )
            // Set before the dialog event is emitted, so decrementVariationInCart already has a
            // product id when the dialog handles the event.
            _selectedProductId.value = productId
            // A null fixed price or a missing module makes the comparison false, so each prepared
            // product resets the flag unless its price is 0.
            isFreeProduct = data.addToCartBarModuleSpec?.fixedPrice?.price == 0
            eventState.setValue(
                ShowSelectVariationDialogV2(
                    data.variations,
                    pdpProduct,
                    variations,
                    variationExtraData,
                    shouldRefreshCart,
                )
            )
        }
    }

    /**
     * Sends the variation's quantity minus one, so a quantity of 1 requests 0. The product id
     * comes from selectedProductId, not from the variation.
     */
    fun decrementVariationInCart(variation: ATCVariationInfo) {
        eventState.setValue(OpenReportIssue)
        val productId = selectedProductId.value
        if (productId != null) {
            serviceLocator.getService(AddToCartService::class.java).requestUpdateCart(
                productId,
                variation.variationId,
                variation.shippingOptionId,
                variation.quantity - 1,
                false,
                null,
                null,
                null,
                feedContext?.feedData,
                null,
                null,
                { cartResponse ->
                    postCartSuccess(cartResponse)
                }, { error, msg ->
                    postCartError(error, msg)
                }, false
            )
        } else {
            eventState.setValue(FailedToAddToCart(null))
        }
    }

    /**
     * Unlike the instant path, this path updates the counters only after the service reports
     * success, so a failure has nothing to roll back.
     */
    private fun addVariationToCartViaService(
        productId: String?,
        variation: Variation,
        shippingOption: ShippingOption?,
        quantity: Int,
        shouldReload: Boolean,
        source: FeedSource
    ) {
        // A missing product or variation id is followed directly by a failure event.
        eventState.setValue(OpenReportIssue)
        if (productId == null) {
            eventState.setValue(FailedToAddToCart(null))
            return
        }

        val variationId = variation.variationId
        if (variationId == null) {
            // Cannot add to cart without a variation id
            eventState.setValue(FailedToAddToCart(null))
            return
        }

        val shippingOptionId = shippingOption?.optionId
        // On success the request calls onAddToCartResponse. On failure it calls
        // onAddToCartFailure, which passes only the error code into FailedToAddToCart.
        serviceLocator.getService(AddToCartService::class.java).requestAddToCart(
            productId,
            variationId,
            shippingOptionId,
            quantity,
            true,
            null,
            null,
            source,
            feedContext?.feedData,
            AddToCartHelper.buildLogInfo(feedContext, variation, pendingReload),
            null,
            { cartResponse ->
                onAddToCartResponse(
                    variation,
                    quantity,
                    shouldReload,
                    cartResponse
                )
            },
            { errorCode, errorMsg -> onAddToCartFailure(errorCode, errorMsg) },
            false,
        )
    }
}
