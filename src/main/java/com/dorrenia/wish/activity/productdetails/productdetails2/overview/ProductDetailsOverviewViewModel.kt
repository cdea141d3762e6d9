/*
 * Holds the state of a product details page and turns the view's calls into state changes, network
 * requests and events for the view. Module data comes from the repository through loadModules. Two
 * reducers process it: viewStateReducer builds the page state (modules, product, action bar) and
 * selectedVariationStateReducer builds the size, color and shipping selection. The getters here
 * read the latest reduced values back. Add to cart takes one of three paths: a free-product claim
 * event, a counter path through InstantAddToCartManager, or a request to AddToCartService; plus
 * and minus quantity changes reach it through a debounced StateFlow collected in a separate job.
 * Wishlist, share and product-issue calls each launch in viewModelScope, send spinner events
 * around the request and report an error response as ErrorDialog. onCleared cancels service
 * requests, the instant-add debounce and the quantity job.
 */
package com.dorrenia.wish.activity.productdetails.productdetails2.overview

import addtocart.AddToCartCheckState
import addtocart.AddToCartHelper
import analytics.EventLogger
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.analytics4.toUserAttribution
import com.dorrenia.wish.activity.productdetails.productdetails2.ProductDetailsTabFragment
import com.dorrenia.wish.api.model.ATCVariationInfo
import com.dorrenia.wish.api.model.CartResponse
import com.dorrenia.wish.api.model.InfoProgressUpdateSpec
import com.dorrenia.wish.api.model.WishTimerTextViewSpec
import com.dorrenia.wish.api.model.asLegacyFlatRateShippingSectionSpec
import com.dorrenia.wish.api.service.standalone.AddToCartService
import com.dorrenia.wish.api_models.core.product.Product
import com.dorrenia.wish.api_models.core.product.ShippingOption
import com.dorrenia.wish.api_models.core.product.Variation
import com.dorrenia.wish.api_models.pdp.refresh.ActionBarModuleSpec
import com.dorrenia.wish.api_models.pdp.refresh.AddToCartBarModuleSpec
import com.dorrenia.wish.api_models.pdp.refresh.FlowMode
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec
import com.dorrenia.wish.api_models.pdp.refresh.WelveLiaSpecResponse
import com.dorrenia.wish.api_models.pdp.refresh.SizeChart
import com.dorrenia.wish.api_models.pdp.refresh.VariationAttribute
import com.dorrenia.wish.api_models.ppcx.reportissue.PeltaVo
import config.ExperimentDataCenter
import feed.UniversalFeedResponse
import app.cart.modal.FeedSource
import app.carousel.spec.ProductTileV2
import feed2.FeedTileLoggerData
import lansalix.InstantAddToCartManager
import lansalix.InstantAddToCartPDPHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.livedata2.SingleEventLiveData
import elvolor.ProductDetailsLogger
import analytics.amplitude.EventLogger as AmplitudeEventLogger
import productdetails.ProductDetailsOverviewViewState
import productdetails.ProductDetailsPartialState
import productdetails.ProductDetailsReducer
import app.product.network.PdpRepository
import app.api.request.ServiceRegistry
import session.UserSession
import app.ui.helpers.ShareIntentHelper
import app.fonts.IntentExtras
import analytics.EventLogger.TrackingEvent
import app.welvanor.SelectVariationExtraData
import app.pdp.selection.SelectedVariationReducer
import app.pdp.selection.ProductDetailsSelectedVariationState
import app.pdp.selection.ProductPageAction

/**
 * The repository serves every network read and write made here except add to cart and cart update.
 * Each reducer takes the current state plus one action and returns the next state, which is then
 * pushed to its LiveData.
 */
class ProductDetailsOverviewViewModel(
    private val repository: PdpRepository,
    private val viewStateReducer: ProductDetailsReducer,
    private val selectedVariationStateReducer: SelectedVariationReducer,
) : ViewModel() {
    var scrollPosition = 0
    /**
     * Sent with the module fetch.
     */
    var feedSource: String? = null
    var isDeferredLoad = false
    /**
     * Its value goes to the module fetch, and the object itself goes to every add-to-cart and
     * cart-update request.
     */
    var buyerContext: FeedSource? = null
    /**
     * Passed to the module fetch, to the add-to-cart log info and to the bottom-sheet selection
     * event.
     */
    var isInitialized = false
    var isShareEnabled = false
    /**
     * Its feedData goes with cart requests, and its feedId decides whether
     * logFasterFeedBadgeResults logs anything.
     */
    var productFeedInfo: FeedTileLoggerData? = null
    /**
     * Sent with each module fetch. The first response that carries a root impression id fills it,
     * and that value then stays.
     */
    var rootImpressionId: String? = null
    /**
     * Guards toggleWishlist. It is set when an add or remove request starts and cleared when that
     * coroutine ends, whether or not the request failed.
     */
    private var isWishlistActionPending = false
    var isLoadingComplete = false
    /**
     * Both pending counts are reset to 0 after every successful regular add. After a failure they
     * are reset only when optimistic cart updates are on.
     */
    var pendingPlusCount = 0
    var pendingMinusCount = 0
    private var minusPlusJob: Job? = null
    /**
     * The quantity that the debounced collector and refreshCart send to addToCart.
     */
    var selectedQuantity = 0
    var quantityInAtc = 0
    var quantityInlineSelectorShown = false
    /**
     * The ceiling used by the optimistic success update, by the instant quantity resolver and by
     * quantityOptions.
     */
    var maxQuantity = 0
    /**
     * Must be assigned before the debounced collector emits, because reading it earlier throws
     * UninitializedPropertyAccessException. refreshCart checks it first.
     */
    lateinit var variationFromPDP: Variation
    /**
     * Set by selectSize and selectColor. Once true, shouldShowVariationSelector returns false for
     * the rest of the page's life.
     */
    var welvaNorSelected = false
        private set
    /**
     * Only the regular add-to-cart path passes these to buildLogInfo.
     */
    private var trackingParams: Map<String, String>? = null
    /**
     * Consumed once by the load coroutine in loadModules and then cleared.
     */
    private var initialVariationId: String? = null
    var isAddToCartPending = false
    var isPageViewLogged = false
    var isImpressionLogged = false
    var isRelatedTabViewed = false
    var hasAddedToCart = false
        private set
    var hasAddedToWishlist = false
        private set
    var isQuantityEditing = false

    /** The product's tile from the feed, shown until the modules load. */
    var preloadedTile: ProductTileV2? = null

    /** The page shows the product's single photo. */
    var singlePhotoProductDetails = false

    /** The photo the gallery opens on, and the one it shows now. */
    var initialPhotoIndex = 0
    var currentPhotoIndex = 0

    /** The feed tile of this product is refreshed when the page closes (hive banner of the latest tab). */
    var shouldRefreshTileForHiveBanner = false

    /**
     * Single holder of the page state. Every change goes through dispatchPartialState, except
     * onAgeVerified, which re-emits the same value.
     */
    private val _productDetailsState = MutableLiveData<ProductDetailsOverviewViewState>()
    val productDetailsState: LiveData<ProductDetailsOverviewViewState>
        get() = _productDetailsState

    /**
     * Holds the size, color and shipping selection. It changes only through
     * dispatchSelectedVariationState.
     */
    private val _selectedVariationState = MutableLiveData<ProductDetailsSelectedVariationState>()
    val selectedVariationState: LiveData<ProductDetailsSelectedVariationState>
        get() = _selectedVariationState

    private val _infoProgressUpdateState = MutableLiveData<InfoProgressUpdateSpec>()
    val infoProgressUpdateState: LiveData<InfoProgressUpdateSpec>
        get() = _infoProgressUpdateState

    private val _tooltipState = MutableLiveData<UniversalFeedResponse>()
    val tooltipState: LiveData<UniversalFeedResponse>
        get() = _tooltipState

    /**
     * Navigation, dialogs, spinners and result notices all reach the view here. Some emissions are
     * null, when an intent or the response data is missing.
     */
    val viewEvents = SingleEventLiveData<ProductDetailsOverviewAction>()
    /**
     * Carries scroll requests to the tab that lists the modules.
     */
    val tabEvents = SingleEventLiveData<ModuleScrollAction>()

    /**
     * Written only by updatePlusMinusDataFlow. A MutableStateFlow ignores a value equal to its
     * current one, so setting the same number twice does not restart the debounce.
     */
    private val plusMinusDataFlow = MutableStateFlow(0)
    /**
     * Shares the data flow only while a collector is active, with 0 as the starting value.
     */
    private val plusMinusStateFlow = plusMinusDataFlow.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), 0)

    /**
     * Both counters simply mirror whatever updatePlusCounter and updateMinusCounter last set.
     */
    private val _plusCounter = MutableLiveData<Int>()
    val plusCounter: LiveData<Int>
        get() = _plusCounter

    private val _minusCounter = MutableLiveData<Int>()
    val minusCounter: LiveData<Int>
        get() = _minusCounter

    /**
     * Extra query parameters sent with the module fetch.
     */
    var additionalParams: Map<String, String> = emptyMap()

    /**
     * Read once when the view model is built. When true, the instant counter path is skipped and
     * success sets absolute cart counts instead of adding to them.
     */
    private val isCartUpdateOptimistic: Boolean =
        ExperimentDataCenter.getInstance().isPdpInlineQuantitySelectorEnabled

    /**
     * Cleared after each successful regular add to cart.
     */
    var pendingQuantities = mutableListOf<Int>()
        private set

    /**
     * Emits null until an action bar module has loaded, and it emits again on every page-state
     * emission.
     */
    val userWishedState: LiveData<Boolean?> = productDetailsState.map {
        it.actionBarModule?.userWished
    }

    private val quantityCounter by lazy { InstantAddToCartPDPHandler() }

    /**
     * Owns the add-to-cart service used here, so that onCleared can cancel its requests in one
     * call.
     */
    private val serviceRegistry = ServiceRegistry()

    var isTopReached: Boolean = true
        private set

    /**
     * Falls back to a fresh default state, so the reducers never receive null.
     */
    private val currentViewState: ProductDetailsOverviewViewState
        get() = _productDetailsState.value ?: ProductDetailsOverviewViewState()

    private val currentSelectedVariationState: ProductDetailsSelectedVariationState
        get() = _selectedVariationState.value ?: ProductDetailsSelectedVariationState()

    val product: Product?
        get() = _productDetailsState.value?.product

    val productId: String?
        get() = _productDetailsState.value?.productId

    val productName: String?
        get() = _productDetailsState.value?.product?.name

    val variations: List<Variation>?
        get() = _productDetailsState.value?.variations

    val welveLiaSpec: WelveLiaSpecResponse?
        get() = _productDetailsState.value?.welveLiaSpecResponse

    val actionBarSpec: ActionBarModuleSpec?
        get() = _productDetailsState.value?.actionBarModule

    val addToCartBarSpec: AddToCartBarModuleSpec?
        get() = _productDetailsState.value?.addToCartBarModule

    val isAuthorizedBrand: Boolean?
        get() = _productDetailsState.value?.actionBarModule?.isAuthorizedBrand

    val selectedSizeId: String?
        get() = _selectedVariationState.value?.selectionState?.sizeId

    val selectedColorId: String?
        get() = _selectedVariationState.value?.selectionState?.colorId

    /**
     * False while the add-to-cart bar has not loaded.
     */
    private val showSelectorWhenDefault: Boolean
        get() = _productDetailsState.value?.addToCartBarModule?.showSelectorWhenDefault ?: false

    /**
     * Passes null when the add-to-cart bar is absent, and FlowMode.fromInt decides what that maps
     * to.
     */
    private val flowMode: FlowMode
        get() = FlowMode.fromInt(_productDetailsState.value?.addToCartBarModule?.flowMode)

    val addToCartOfferId: String?
        get() = _productDetailsState.value?.addToCartBarModule?.addToCartOfferId

    /**
     * True only when fixedPrice.price equals 0. A missing module or price yields null, which is
     * not 0, so the result is false.
     */
    val isFreeProduct: Boolean
        get() = _productDetailsState.value?.addToCartBarModule?.fixedPrice?.price == 0

    /**
     * Reads the page state's isSoldOut flag.
     */
    val isFromSoldOutActionRedirect: Boolean
        get() = _productDetailsState.value?.isSoldOut == true

    val colorAttributes: List<VariationAttribute.Color>
        get() = _selectedVariationState.value?.pickerColors ?: emptyList()

    val sizeAttributes: List<VariationAttribute.Size>
        get() = _selectedVariationState.value?.pickerSizes ?: emptyList()

    val flatRateShippingTimer: WishTimerTextViewSpec?
        get() {
            // Yields -1 both when no flat-rate module exists and when modules is still null.
            val flatRateShippingModuleIndex = _productDetailsState.value?.modules?.indexOfFirst {
                it.moduleType == PdpModuleSpec.typeFromClass(PdpModuleSpec.FlatRateShippingModuleSpec::class.java)
            } ?: -1

            if (flatRateShippingModuleIndex != -1) {
                // The moduleType match is taken to mean this element is a
                // FlatRateShippingModuleSpec, so a plain cast is used.
                val flatRateShippingModule = _productDetailsState.value?.modules?.get(flatRateShippingModuleIndex)
                    as PdpModuleSpec.FlatRateShippingModuleSpec
                val flatRateShippingProgressSpec =
                    flatRateShippingModule.flatRateShippingInfo.asLegacyFlatRateShippingSectionSpec().flatRateShippingProgressSpec
                flatRateShippingProgressSpec?.expiryTimerTextViewSpec?.let { spec ->
                    // Calculate the time in seconds until the flat rate shipping offer expires.
                    val timeDifferenceInSeconds =
                        (spec.destTime.time - System.currentTimeMillis()) / 1000
                    // Returns the timer only when fewer than 86,400 seconds remain. With destTime
                    // 3 hours ahead, 10,800 passes; 2 days ahead gives 172,800, which yields null.
                    // A destTime already past gives a negative number, which also passes.
                    if (timeDifferenceInSeconds < 24 * 60 * 60) {
                        return spec
                    }
                }
            }
            return null
        }

    fun setTrackingParams(trackingParams: Map<String, String>?) {
        this.trackingParams = trackingParams
    }

    /** Selected once, when the first modules (and so the variations) have loaded. */
    fun setInitialVariationId(variationId: String?) {
        // Setting it again after a load has no effect until a later load, which only happens after
        // refresh.
        initialVariationId = variationId
    }

    fun onTopReachedChanged(isTopReached: Boolean) {
        this.isTopReached = isTopReached
        // Stores the flag before emitting, so isTopReached already matches the event when the view
        // reacts.
        viewEvents.value = ProductDetailsOverviewAction.ProductDetailsOverviewScrolled(isTopReached)
    }

    fun scrollToModule(moduleType: String, forceToTop: Boolean = false) {
        // forceToTop defaults to false. How it is applied is up to the tab that handles
        // ScrollToModule.
        tabEvents.value = ModuleScrollAction.ScrollToModule(moduleType, forceToTop)
    }

    fun scrollToPosition(position: Int) {
        tabEvents.value = ModuleScrollAction.ScrollToPosition(position)
    }

    fun scrollToProductImage() {
        // The position is the module's index in the modules list. Nothing happens when there is no
        // image module or the modules have not loaded.
        val productImageIndex = _productDetailsState.value?.modules?.indexOfFirst {
            it.moduleType == PdpModuleSpec.typeFromClass(PdpModuleSpec.ProductImageModuleSpec::class.java)
        } ?: -1
        if (productImageIndex != -1) {
            scrollToPosition(productImageIndex)
        }
    }

    fun selectVariation(variationId: String) {
        // Applies every variation whose id matches. An unknown id, or variations still null, does
        // nothing.
        variations?.forEach { variation ->
            if (variation.variationId == variationId) {
                applySizeAndColor(variation.sizeId, variation.colorId)
            }
        }
    }

    private fun applySizeAndColor(sizeId: String?, colorId: String?) {
        when {
            // Size and color together go out as one combined action. With neither set, nothing is
            // dispatched. Unlike selectSize and selectColor, this branch leaves
            // welvaNorSelected unchanged.
            sizeId != null && colorId != null -> dispatchSelectedVariationState(
                ProductPageAction.ColorAndSizeAction(
                    currentViewState.variations,
                    sizeId,
                    colorId,
                ),
            )

            sizeId != null -> selectSize(sizeId)
            colorId != null -> selectColor(colorId)
        }
    }

    fun selectSize(sizeId: String) {
        // Marks that the user has chosen, so later buy taps skip the picker.
        welvaNorSelected = true
        dispatchSelectedVariationState(ProductPageAction.SizeAction(currentViewState.variations, sizeId))
    }

    fun selectColor(colorId: String) {
        welvaNorSelected = true
        dispatchSelectedVariationState(ProductPageAction.ColorAction(currentViewState.variations, colorId))
    }

    fun selectShippingOption(option: ShippingOption) {
        dispatchSelectedVariationState(ProductPageAction.ShippingAction(option))
    }

    fun dispatchSelectedVariationState(partialState: ProductPageAction) {
        // Reduces from the current selection, falling back to a default one, and sets the result
        // synchronously. LiveData.setValue must be called on the main thread.
        _selectedVariationState.value =
            selectedVariationStateReducer.reduce(currentSelectedVariationState, partialState)
    }

    private fun dispatchPartialState(partialState: ProductDetailsPartialState) {
        // Same read-reduce-set order as the selection state, and likewise main-thread only.
        _productDetailsState.value = viewStateReducer.reduce(currentViewState, partialState)
    }

    fun updateProductId(productId: String?) {
        dispatchPartialState(ProductDetailsPartialState.SetId(productId))
    }

    fun refresh() {
        // loadModules returns at once while modules is non-empty, so the reload depends on Reset
        // leaving a state without modules.
        dispatchPartialState(ProductDetailsPartialState.Reset)
        loadModules()
    }

    fun loadModules() {
        // Loaded modules block another fetch. A null or empty list lets the fetch run.
        if (!_productDetailsState.value?.modules.isNullOrEmpty()) {
            return
        }
        viewModelScope.launch {
            dispatchPartialState(ProductDetailsPartialState.LoadStarted)
            val response = repository.fetchPdpModules(
                _productDetailsState.value?.productId.orEmpty(),
                feedSource,
                isInitialized,
                rootImpressionId,
                buyerContext?.value,
                additionalParams,
            )
            // Keeps an id that is already known and takes the response's id only on the first
            // fill.
            rootImpressionId = rootImpressionId ?: response.data?.rootImpressionId
            // The selection is reduced from the response first, then the page state.
            // ModuleLoadComplete must come before selectVariation, because selectVariation reads
            // variations from the page state.
            dispatchSelectedVariationState(ProductPageAction.OverviewLoadedAction(response))
            dispatchPartialState(ProductDetailsPartialState.ModuleLoadComplete(response))
            initialVariationId?.let { selectVariation(it) }
            // Cleared so that a later load after refresh does not re-apply the same choice.
            initialVariationId = null
            // Sent last, so the view sees both reduced states when it handles the event.
            viewEvents.value = ProductDetailsOverviewAction.ModulesLoaded
        }
    }

    /**
     * Regular add path. The spinner event goes out before any check, so each failure branch below
     * follows it with FailedToAddToCart. A null message there means no server text.
     */
    private fun addToCartWithVariation(
        productId: String?,
        variation: Variation,
        shippingOption: ShippingOption?,
        quantity: Int = 1,
        addToCart: Boolean = true,
    ) {
        viewEvents.value = ProductDetailsOverviewAction.ShowLoadingSpinner
        if (productId == null) {
            viewEvents.value = ProductDetailsOverviewAction.FailedToAddToCart(null)
            return
        }
        val variationId = variation.variationId
        // A variation without an id cannot be requested and fails at once.
        if (variationId != null) {
            val addToCartService = serviceRegistry.getService(AddToCartService::class.java)
            val selectedShippingOptionId = shippingOption?.optionId
            val offerId = addToCartOfferId
            val feedData = productFeedInfo?.feedData
            // Unlike the counter path, this log info includes trackingParams.
            val addToCartLogInfo = AddToCartHelper.buildLogInfo(
                productFeedInfo,
                variation,
                isInitialized,
                trackingParams,
            )
            val userAttribution = _productDetailsState.value?.userAttributionInfo?.toUserAttribution()

            // Success and failure arrive through the two lambdas, which update local counts and
            // send events.
            addToCartService.requestAddToCart(
                productId,
                variationId,
                selectedShippingOptionId,
                quantity,
                addToCart,
                offerId,
                null,
                buyerContext,
                feedData,
                addToCartLogInfo,
                userAttribution,
                { cartResponse ->
                    onAddToCartSuccess(variation, quantity, productId, variationId, cartResponse)
                },
                { errorMessage, _ ->
                    onAddToCartFailed(errorMessage)
                },
                false,
            )
        } else {
            viewEvents.value = ProductDetailsOverviewAction.FailedToAddToCart(null)
        }
    }

    private fun onAddToCartSuccess(
        variation: Variation,
        quantity: Int,
        productId: String,
        variationId: String,
        cartResponse: CartResponse,
    ) {
        // Optimistic mode sets absolute numbers. With maxQuantity 10 and quantity 3,
        // quantityInCart becomes 3 and the allowed amount becomes 7, whatever they were before.
        if (isCartUpdateOptimistic) {
            variation.quantityInCart = quantity
            variation.maxQuantityAllowedForDefaultShippingOption = maxQuantity - quantity
        } else if (variation.maxQuantityAllowedForDefaultShippingOption > 0 && variation.quantityInCart >= 0) {
            variation.maxQuantityAllowedForDefaultShippingOption -= quantity
            variation.quantityInCart += quantity
        }
        // A success clears all pending quantity bookkeeping before telling the view.
        pendingQuantities.clear()
        pendingPlusCount = 0
        pendingMinusCount = 0
        hasAddedToCart = true
        viewEvents.value = ProductDetailsOverviewAction.AddedToCart(cartResponse)
        // Logs the variation with its color and size after the view has been told.
        AmplitudeEventLogger.logVariationView(
            productId,
            variationId,
            variation.color,
            variation.size,
        )
    }

    private fun onAddToCartFailed(errorMessage: String?) {
        viewEvents.value = ProductDetailsOverviewAction.FailedToAddToCart(errorMessage)
        // Outside optimistic mode the pending counts survive a failure.
        if (isCartUpdateOptimistic) {
            pendingPlusCount = 0
            pendingMinusCount = 0
        }
    }

    /**
     * Unlike addToCartWithVariation, addToCart comes before quantity here, and both callers pass
     * the arguments by position or by name to match.
     */
    private fun addToCartWithCounter(
        productId: String?,
        variation: Variation,
        shippingOption: ShippingOption?,
        addToCart: Boolean = true,
        quantity: Int = 1,
    ) {
        if (productId == null) {
            viewEvents.value = ProductDetailsOverviewAction.InstantAddToCartFailed
            // The pending count is dropped on every early failure, so stale taps are not sent
            // later.
            quantityCounter.resetPendingQuantity()
            return
        }
        val variationId = variation.variationId
        if (variationId != null) {
            // Read before the reset below. It goes to the manager so that it can compare against
            // the count that was pending when this request began.
            val requestedQuantity = quantityCounter.getPendingQuantity()
            viewEvents.value = ProductDetailsOverviewAction.InstantAddToCart(quantityCounter.getPendingQuantity())
            quantityCounter.resetPendingQuantity()
            // Local counts change up front only when some amount is allowed and the cart count is
            // non-negative. With allowed 4, in cart 2 and quantity 3, they become 1 and 5.
            val countersUpdated = variation.maxQuantityAllowedForDefaultShippingOption > 0 && variation.quantityInCart >= 0
            if (countersUpdated) {
                variation.maxQuantityAllowedForDefaultShippingOption -= quantity
                variation.quantityInCart += quantity
            }
            val selectedShippingOptionId = shippingOption?.optionId
            val offerId = addToCartOfferId
            val feedData = productFeedInfo?.feedData
            // This path passes no trackingParams.
            val addToCartLogInfo = AddToCartHelper.buildLogInfo(productFeedInfo, variation, isInitialized)
            val userAttribution = _productDetailsState.value?.userAttributionInfo?.toUserAttribution()

            // No success callback is given. Only the failure lambda acts, and it undoes the
            // up-front change when one was made.
            InstantAddToCartManager.addToCart(
                productId,
                variationId,
                quantity,
                selectedShippingOptionId,
                addToCart,
                offerId,
                null,
                buyerContext,
                feedData,
                addToCartLogInfo,
                userAttribution,
                null,
                { _, _ ->
                    if (countersUpdated) rollbackCartQuantity(variation, quantity)
                },
                // The quantity pending when the request started, to detect concurrent cart changes
                requestedQuantity,
                null,
            )
        } else {
            viewEvents.value = ProductDetailsOverviewAction.InstantAddToCartFailed
            quantityCounter.resetPendingQuantity()
        }
    }

    private fun rollbackCartQuantity(variation: Variation, quantity: Int) {
        // Exact inverse of the up-front change: allowed 1 and in cart 5, rolled back by 3, return
        // to 4 and 2.
        variation.maxQuantityAllowedForDefaultShippingOption += quantity
        variation.quantityInCart -= quantity
    }

    fun addToCart(variation: Variation, quantity: Int = 1, addToCart: Boolean = true) {
        // A free product never reaches a cart request; the view is asked to claim it instead.
        if (isFreeProduct) {
            viewEvents.value =
                ProductDetailsOverviewAction.ClaimFreeProduct(variation.productId, variation.variationId)
        } else if (InstantAddToCartManager.isInstantAddEnabled() && !isCartUpdateOptimistic) {
            // resolveQuantity receives maxQuantity and the variation's current cart count, and its
            // result replaces the requested quantity.
            val instantQuantity = quantityCounter.resolveQuantity(
                false,
                quantity,
                true,
                maxQuantity,
                variation.quantityInCart,
            )
            addToCartWithCounter(productId, variation, null, addToCart, instantQuantity)
        } else {
            // Sends no shipping option; the service call gets a null option id.
            addToCartWithVariation(productId, variation, null, quantity, addToCart)
        }
    }

    // The picker is skipped only for a single variation that has exactly one of size or color.
    private fun shouldShowVariationSelector(): Boolean {
        // Returns false (no picker) when the bar does not ask for one, once a size or color was
        // chosen, or when exactly one variation exists and its size and color are both null or
        // both set. In all other cases it returns true, including a single variation with only one
        // of the two set and variations still null.
        return when {
            !showSelectorWhenDefault -> false
            welvaNorSelected -> false
            variations?.size == 1 && variations?.get(0)?.sizeId == null && variations?.get(0)?.colorId == null -> false
            variations?.size == 1 && variations?.get(0)?.sizeId != null && variations?.get(0)?.colorId != null -> false
            else -> true
        }
    }

    fun onBuyClicked() {
        // Dispatched first so that eligibleForAddToCart and the selected variations reflect the
        // current variations before they are read below.
        dispatchSelectedVariationState(ProductPageAction.AddToCartAction(variations ?: emptyList()))

        if (shouldShowVariationSelector()) {
            showWelvaNor()
        } else if (currentSelectedVariationState.eligibleForAddToCart == AddToCartCheckState.AllSelected) {
            val selectedVariation =
                AddToCartHelper.firstInStockVariation(currentSelectedVariationState.selectedVariations)
            val selectedShippingOption = currentSelectedVariationState.selectedShippingOption

            // Both a variation and a shipping option are needed; missing either one reports a
            // failure with no message.
            if (selectedVariation != null && selectedShippingOption != null) {
                when {
                    isFreeProduct -> {
                        viewEvents.value = ProductDetailsOverviewAction.ClaimFreeProduct(
                            selectedVariation.productId,
                            selectedVariation.variationId,
                        )
                    }

                    InstantAddToCartManager.isInstantAddEnabled() && !isCartUpdateOptimistic -> {
                        // Each tap adds 1 before the debounced call runs. That call reads the
                        // pending quantity only when it runs, so taps counted before then are sent
                        // together.
                        quantityCounter.addPendingQuantity(1)
                        InstantAddToCartPDPHandler.debounce(CoroutineScope(Dispatchers.Main)) {
                            addToCartWithCounter(
                                productId,
                                selectedVariation,
                                selectedShippingOption,
                                quantity = quantityCounter.getPendingQuantity(),
                            )
                        }
                    }

                    else -> {
                        // Without a quantity argument this sends the default of 1.
                        addToCartWithVariation(productId, selectedVariation, selectedShippingOption)
                    }
                }
            } else {
                viewEvents.value = ProductDetailsOverviewAction.FailedToAddToCart(null)
            }
        } else {
            // The selection is incomplete, so the user is sent to pick one.
            showWelvaNor()
        }
    }

    private fun logAddToCartClick() {
        with(ProductDetailsLogger) {
            TrackingEvent.CLICK_PDP_ADD_TO_CART.logPdpEvent(this@ProductDetailsOverviewViewModel)
            productId?.let { AmplitudeEventLogger.logProductView(it) }
            // The offer event is logged in addition to the main click event, and only when the bar
            // carries an offer id.
            if (addToCartOfferId != null) {
                TrackingEvent.CLICK_ADD_TO_CART_WITH_ADD_TO_CART_OFFER.logPdpEvent(this@ProductDetailsOverviewViewModel)
            }
        }
    }

    fun onAddToCartClicked(shouldShowQuantityInlineSelector: Boolean) {
        // The inline-selector branch starts the debounced quantity flow and logs no click. The
        // other branch buys first, then logs.
        if (shouldShowQuantityInlineSelector) {
            quantityInlineSelectorShown = true
            selectedQuantity = 0
            pendingPlusCount = 0
            minusPlusQuantityHandler()
        } else {
            onBuyClicked()
            logAddToCartClick()
        }
    }

    fun showWelvaNor() {
        val productImageSpec = _productDetailsState.value?.modules
            ?.filter {
                it.moduleType == PdpModuleSpec.typeFromClass(PdpModuleSpec.ProductImageModuleSpec::class.java)
            }
            ?.firstOrNull() as? PdpModuleSpec.ProductImageModuleSpec

        val welvaNorModuleSpec = _productDetailsState.value?.modules
            ?.filter {
                it.moduleType == PdpModuleSpec.typeFromClass(PdpModuleSpec.WelvaNorModuleSpec::class.java)
            }
            ?.firstOrNull() as? PdpModuleSpec.WelvaNorModuleSpec

        // Bottom-sheet mode needs no module specs. Pop-up mode needs both the image and selector
        // specs. Every other case, including pop-up mode with either spec missing, falls back to
        // the plain dialog.
        if (flowMode == FlowMode.BOTTOM_SHEET_MODE) {
            viewEvents.value = ProductDetailsOverviewAction.SelectVariation(
                product,
                null,
                productFeedInfo,
                variations,
                isInitialized,
            )
        } else if (flowMode == FlowMode.POP_UP_VARIATION_SELECTOR_MODE && productImageSpec != null && welvaNorModuleSpec != null) {
            viewEvents.value = ProductDetailsOverviewAction.ShowSelectVariationDialogV2(
                variations,
                productImageSpec,
                welvaNorModuleSpec,
                SelectVariationExtraData(productId, selectedColorId, selectedSizeId),
            )
        } else {
            viewEvents.value = ProductDetailsOverviewAction.ShowSelectVariationDialog(variations)
        }
    }

    fun decrementCartQuantity(variation: ATCVariationInfo) {
        viewEvents.value = ProductDetailsOverviewAction.ShowLoadingSpinner
        val productId = productId
        if (productId != null) {
            val addToCartService = serviceRegistry.getService(AddToCartService::class.java)
            val feedData = productFeedInfo?.feedData
            val userAttribution = _productDetailsState.value?.userAttributionInfo?.toUserAttribution()
            // Sends the variation's quantity minus one, so a line holding 1 is sent as 0. Success
            // delivers the whole cart response as LoadCart.
            addToCartService.requestUpdateCart(
                productId,
                variation.variationId,
                variation.shippingOptionId,
                variation.quantity - 1,
                false,
                null,
                null,
                buyerContext,
                feedData,
                null,
                userAttribution,
                { cartResponse ->
                    viewEvents.value = ProductDetailsOverviewAction.LoadCart(cartResponse)
                },
                { errorMessage, _ ->
                    viewEvents.value = ProductDetailsOverviewAction.FailedToAddToCart(errorMessage)
                },
                false,
            )
        } else {
            viewEvents.value = ProductDetailsOverviewAction.FailedToAddToCart(null)
        }
    }

    fun syncQuantityCounter() {
        val variation = AddToCartHelper.firstInStockVariation(currentSelectedVariationState.selectedVariations)
        // With no in-stock variation selected, the counter keeps its previous count.
        if (variation != null) {
            quantityCounter.setQuantityInCart(variation.quantityInCart)
        }
    }

    fun minusPlusQuantityHandler() {
        // Cancelling first means repeated calls leave only the newest collector started here.
        cancelMinusPlusJob()
        // This job runs on its own CoroutineScope, not viewModelScope, so clearing viewModelScope
        // does not stop it. Only cancelMinusPlusJob (also called from onCleared) or the next call
        // here ends the collector.
        minusPlusJob = CoroutineScope(Dispatchers.Main).launch {
            minusPlusQuantityInAtcDataFlow()
        }
    }

    fun cancelMinusPlusJob() {
        // The job reference is kept after cancel, and isCartRefreshPending turns false once it is
        // cancelled.
        minusPlusJob?.let {
            if (it.isActive) {
                it.cancel()
            }
        }
    }

    private suspend fun minusPlusQuantityInAtcDataFlow(addToCartOnChange: Boolean = false, debounceTime: Long = 500L) {
        // Each debounced value triggers addToCart with selectedQuantity; the flow's number only
        // signals that something changed. A StateFlow hands its current value to each new
        // collector, so 500 ms after start with no change addToCart runs once.
        plusMinusStateFlow.debounce(debounceTime).collect {
            addToCart(variationFromPDP, selectedQuantity, addToCartOnChange)
        }
    }

    /** A debounced quantity change is still waiting to reach the cart. */
    val isCartRefreshPending: Boolean
        get() = minusPlusJob?.isActive == true

    /** Sends the waiting quantity change to the cart now instead of after the debounce. */
    fun refreshCart() {
        // Cancelled first so the collector cannot send the same change again after this direct
        // call.
        cancelMinusPlusJob()
        if (::variationFromPDP.isInitialized) {
            addToCart(variationFromPDP, selectedQuantity, false)
        }
    }

    /** The count on the cart badge. */
    val cartItemCount: Int
        get() = config.AppContext.getInstance().currentCartCount

    fun setCartItemCount(count: Int) {
        // Writes the count into the app-wide context that cartItemCount reads.
        config.AppContext.getInstance().setCartCount(count)
    }

    /** The quantity of the selected variation that is in the cart. */
    fun setQuantity(quantity: Int) {
        quantityInAtc = quantity
    }

    fun setAddToCartCompleted(completed: Boolean) {
        // Stored inverted: a completed add means nothing is pending.
        isAddToCartPending = !completed
    }

    /** The quantities the quantity picker offers: 1 up to the most that may be added. */
    val quantityOptions: List<Int>
        get() = (1..maxOf(maxQuantity, 1)).toList()

    /** Puts the picker's quantity back, as after a failed add. */
    fun resetQuantity(quantity: Int) {
        // Sets both values together, so the picker and the cart count agree again.
        selectedQuantity = quantity
        quantityInAtc = quantity
    }

    fun updatePlusMinusDataFlow(plusMinusdataFlow: Int) {
        // A value equal to the current one is dropped and does not restart the debounce.
        plusMinusDataFlow.value = plusMinusdataFlow
    }

    fun updatePlusCounter(plusCounter: Int) {
        _plusCounter.value = plusCounter
    }

    fun updateMinusCounter(minusCounter: Int) {
        _minusCounter.value = minusCounter
    }

    private fun hasFasterDeliveryBadge(feedId: String): Boolean {
        // The inventory tab counts only the faster-delivery tag, while the faster tab also accepts
        // the express-shipping tag. Any other feed id returns false. The search stops at the first
        // match and skips modules that are not badge trays.
        when (feedId) {
            "uni_inventory__tab" -> {
                _productDetailsState.value?.modules?.forEach { spec ->
                    (spec as? PdpModuleSpec.BadgeTrayModuleSpec)?.badges?.forEach { badge ->
                        if (badge.impressionEventId == TrackingEvent.IMPRESSION_FASTER_DELIVERY_TAG.value) {
                            return true
                        }
                    }
                }
            }

            "faster__tab" -> {
                _productDetailsState.value?.modules?.forEach { spec ->
                    (spec as? PdpModuleSpec.BadgeTrayModuleSpec)?.badges?.forEach { badge ->
                        if (badge.impressionEventId == TrackingEvent.IMPRESSION_FASTER_DELIVERY_TAG.value ||
                            badge.impressionEventId == TrackingEvent.IMPRESSION_EXPRESS_SHIPPING_TAG.value
                        ) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    fun logFasterFeedBadgeResults() {
        // Runs on the Default dispatcher and logs only for the two feed ids that
        // hasFasterDeliveryBadge knows. The condition is sent as the text "true" or "false".
        viewModelScope.launch(Dispatchers.Default) {
            val feedId = productFeedInfo?.feedData?.feedId
            if (feedId != null && (feedId == "uni_inventory__tab" || feedId == "faster__tab")) {
                with(ProductDetailsLogger) {
                    TrackingEvent.IMPRESSION_FASTER_SHIPPING_BADGE_CONDITION.logPdpEvent(
                        this@ProductDetailsOverviewViewModel,
                        extraInfo = mapOf("condition_satisfied" to hasFasterDeliveryBadge(feedId).toString()),
                    )
                }
            }
        }
    }

    fun getRequestExtraInfo(requestId: String): HashMap<String, String> {
        // For product p1, request r1 and a sold-out redirect, the map holds product_id p1,
        // request_id r1 and from_sold_out_action_redirect true. The product key is left out when
        // no id is loaded.
        val extraInfo = HashMap<String, String>()
        productId?.let { extraInfo["product_id"] = it }
        extraInfo["request_id"] = requestId
        if (isFromSoldOutActionRedirect) {
            extraInfo["from_sold_out_action_redirect"] = "true"
        }
        return extraInfo
    }

    fun hasExtendedVariations(): Boolean {
        // Both lists must be non-empty. 5 colors and 8 sizes give 13, which is true; 12 colors and
        // no sizes give false.
        return colorAttributes.isNotEmpty() && sizeAttributes.isNotEmpty() &&
            (colorAttributes.size + sizeAttributes.size) > 12
    }

    fun onShareClicked() {
        with(ProductDetailsLogger) {
            // Both click events are logged before the link is requested, whichever path follows.
            TrackingEvent.CLICK_SHARE_PRODUCT_BUTTON.logPdpEvent(this@ProductDetailsOverviewViewModel)
        }
        TrackingEvent.CLICK_MOBILE_RECOMMEND.send()
        if (welveLiaSpec?.isEligible == true) {
            loadWelveLiaUrl()
        } else {
            loadOutgoingShareUrl()
        }
    }

    fun loadOutgoingShareUrl() {
        // Returns silently, without a spinner, while the id or the action bar is missing.
        val productId = _productDetailsState.value?.productId ?: return
        val actionBarSpec = _productDetailsState.value?.actionBarModule ?: return
        viewModelScope.launch {
            viewEvents.value = ProductDetailsOverviewAction.ShowLoadingSpinner
            val response = repository.loadOutgoingShareUrl(productId)
            viewEvents.value = ProductDetailsOverviewAction.HideLoadingSpinner
            if (response.isError) {
                viewEvents.value = ProductDetailsOverviewAction.ErrorDialog(response.msg)
            } else {
                val intent = ShareIntentHelper.createShareIntent(
                    actionBarSpec.shareSubject,
                    actionBarSpec.shareMessage,
                    response.data?.link,
                )
                // When no intent can be built, a null event is emitted instead of an intent.
                viewEvents.value = intent?.let { ProductDetailsOverviewAction.LaunchIntent(it) }
            }
        }
    }

    private fun loadWelveLiaUrl() {
        val productId = _productDetailsState.value?.productId ?: return
        val actionBarSpec = _productDetailsState.value?.actionBarModule ?: return
        viewModelScope.launch {
            viewEvents.value = ProductDetailsOverviewAction.ShowLoadingSpinner
            // The response itself may be null. That case skips the error dialog and builds an
            // intent with null share text.
            val response = repository.fetchWelveLiaUrl(productId)
            viewEvents.value = ProductDetailsOverviewAction.HideLoadingSpinner
            if (response != null && response.isError) {
                viewEvents.value = ProductDetailsOverviewAction.ErrorDialog(response.msg)
            } else {
                val intent = IntentExtras.createShareIntent(
                    actionBarSpec.shareSubject,
                    response?.data?.shareText,
                )
                viewEvents.value = intent?.let { ProductDetailsOverviewAction.LaunchIntent(it) }
            }
        }
    }

    fun startIntent(intent: Intent) {
        viewEvents.value = ProductDetailsOverviewAction.LaunchIntent(intent)
    }

    fun onWishlistClicked() {
        val userWished = _productDetailsState.value?.actionBarModule?.userWished
        // Logged-out users only get the login prompt, and nothing is logged. The logged flag is
        // the text of userWished, which may be "null".
        if (UserSession.getInstance().isLoggedOut()) {
            viewEvents.value = ProductDetailsOverviewAction.LoginRequired
        } else {
            with(ProductDetailsLogger) {
                TrackingEvent.CLICK_MOBILE_DETAILS_WISHLIST_BUTTON.logPdpEvent(
                    this@ProductDetailsOverviewViewModel,
                    extraInfo = mapOf("product_is_wishing" to userWished.toString()),
                )
            }
            toggleWishlist()
        }
    }

    fun toggleWishlist() {
        // Nothing happens before the action bar has loaded.
        val userWished = _productDetailsState.value?.actionBarModule?.userWished ?: return
        // Ignore taps while a wishlist request is in flight
        if (isWishlistActionPending) {
            return
        }
        // The flag is set when a wishlist request starts and is cleared only when addToWishlist or
        // removeFromWishlist finishes. Until then, further taps are ignored.
        if (!userWished) {
            // Adding goes through the dialog first, and the pending flag is set later by
            // addToWishlist.
            viewEvents.value = ProductDetailsOverviewAction.ShowAddToWishlistDialog
        } else {
            removeFromWishlist()
        }
    }

    fun addToWishlist(wishlistId: String? = null, wishlistName: String? = null) {
        val productId = _productDetailsState.value?.productId ?: return
        isWishlistActionPending = true
        viewModelScope.launch {
            viewEvents.value = ProductDetailsOverviewAction.ShowLoadingSpinner
            val response = repository.addProductToWishlist(
                productId,
                wishlistId,
                wishlistName,
                _productDetailsState.value?.userAttributionInfo,
            )
            viewEvents.value = ProductDetailsOverviewAction.HideLoadingSpinner
            if (response.isError) {
                viewEvents.value = ProductDetailsOverviewAction.ErrorDialog(response.msg)
            } else {
                // A list name is reported back only when the call named or picked a specific list.
                val addedWishlistName = if (wishlistId != null || wishlistName != null) {
                    response.data?.name
                } else {
                    null
                }
                hasAddedToWishlist = true
                viewEvents.value = ProductDetailsOverviewAction.AddedToWishlist(addedWishlistName)
                // The Wished state is dispatched after the notice event, so userWishedState
                // updates afterwards.
                dispatchPartialState(ProductDetailsPartialState.Wished)
            }
            // Cleared after both success and error, so the next tap is accepted.
            isWishlistActionPending = false
        }
    }

    private fun removeFromWishlist() {
        val productId = _productDetailsState.value?.productId ?: return
        isWishlistActionPending = true
        viewModelScope.launch {
            viewEvents.value = ProductDetailsOverviewAction.ShowLoadingSpinner
            val response = repository.removeFromWishlist(productId)
            viewEvents.value = ProductDetailsOverviewAction.HideLoadingSpinner
            if (response.isError) {
                viewEvents.value = ProductDetailsOverviewAction.ErrorDialog(response.msg)
            } else {
                viewEvents.value = ProductDetailsOverviewAction.RemovedFromWishlist
                // The Unwished state follows the removal notice, mirroring addToWishlist.
                dispatchPartialState(ProductDetailsPartialState.Unwished)
            }
            isWishlistActionPending = false
        }
    }

    fun upvoteReview(ratingId: String) {
        // The vote result is not read, and no event reaches the view for any of the four vote
        // calls.
        viewModelScope.launch {
            repository.upvoteReview(ratingId)
        }
    }

    fun downvoteReview(ratingId: String) {
        viewModelScope.launch {
            repository.downvoteReview(ratingId)
        }
    }

    fun removeUpvoteReview(ratingId: String) {
        viewModelScope.launch {
            repository.removeUpvoteReview(ratingId)
        }
    }

    fun removeDownvoteReview(ratingId: String) {
        viewModelScope.launch {
            repository.removeDownvoteReview(ratingId)
        }
    }

    fun fetchProductIssues(fromOverview: Boolean) {
        viewModelScope.launch {
            viewEvents.value = ProductDetailsOverviewAction.ShowLoadingSpinner
            val response = repository.fetchProductIssues(fromOverview)
            viewEvents.value = ProductDetailsOverviewAction.HideLoadingSpinner
            if (response.isError) {
                viewEvents.value = ProductDetailsOverviewAction.ErrorDialog(response.msg)
            } else {
                // A response without data emits a null event.
                viewEvents.value = response.data?.let {
                    ProductDetailsOverviewAction.ShowProductIssues(fromOverview, it)
                }
            }
        }
    }

    fun fetchProductIssuesResult(fromOverview: Boolean, issue: PeltaVo) {
        viewModelScope.launch {
            viewEvents.value = ProductDetailsOverviewAction.ShowLoadingSpinner
            // The issue's peltaVoType selects the results to fetch, and the issue itself goes back
            // to the view with them.
            val response = repository.fetchProductIssuesResults(fromOverview, issue.peltaVoType)
            viewEvents.value = ProductDetailsOverviewAction.HideLoadingSpinner
            if (response.isError) {
                viewEvents.value = ProductDetailsOverviewAction.ErrorDialog(response.msg)
            } else {
                viewEvents.value = response.data?.let {
                    ProductDetailsOverviewAction.ShowProductIssuesResults(it, issue)
                }
            }
        }
    }

    fun openReportIssue() {
        viewEvents.value = ProductDetailsOverviewAction.OpenReportIssue
    }

    /** The "manage" link of the saved-to-wishlist notice: lets the user pick the wishlist. */
    fun onViewWishlistClicked() = showAddToWishlistDialog()

    fun showAddToWishlistDialog() {
        viewEvents.value = ProductDetailsOverviewAction.ShowAddToWishlistDialog
    }

    /** Emits the current state again, so views that read the age consent pick up the new answer. */
    fun onAgeVerified() {
        _productDetailsState.value = currentViewState
    }

    fun showCreateWishlistDialog() {
        viewEvents.value = ProductDetailsOverviewAction.ShowCreateWishlistDialog
    }

    fun showSizeChart(sizeChart: SizeChart) {
        viewEvents.value = ProductDetailsOverviewAction.LaunchSizeGuide(sizeChart)
    }

    fun switchTab(tab: ProductDetailsTabFragment.Tab) {
        viewEvents.value = ProductDetailsOverviewAction.SwitchTab(tab)
    }

    fun updateInfoProgress(spec: InfoProgressUpdateSpec) {
        _infoProgressUpdateState.value = spec
    }

    override fun onCleared() {
        // Cancels pending service requests, the instant-add debounce and the quantity collector.
        // That collector lives outside viewModelScope, so it needs this explicit cancel.
        super.onCleared()
        serviceRegistry.cancelAll()
        InstantAddToCartPDPHandler.cancelDebounce()
        cancelMinusPlusJob()
    }

    companion object
}
