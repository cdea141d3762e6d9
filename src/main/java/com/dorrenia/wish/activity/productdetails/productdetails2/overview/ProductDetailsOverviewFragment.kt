/*
 * Shows a product's overview as a list of modules supplied by an activity-scoped view model, and
 * keeps the action bar, the add-to-cart bar and the scroll position in step with each new state.
 * onBindingReady wires the list, subscribes to the state and scroll-event streams, and starts
 * module loading. Each state passes through onStateChanged, which submits the modules, sets up the
 * action bar and cart bar once, logs the product view once, and may start an offer-expiry
 * countdown. Boolean flags on the fragment keep these one-time steps from repeating across state
 * updates.
 */
package com.dorrenia.wish.activity.productdetails.productdetails2.overview

import app.ui.helpers.ActionBarItems
import app.pdp.overview.ProductDetailsOverviewAdapter
import ads.AdEventManager
import analytics.AnalyticsLogger
import analytics.EventLogger
import analytics.amplitude.EventLogger as AmplitudeEventLogger
import android.content.res.Configuration
import android.os.Bundle
import android.os.CountDownTimer
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.productdetails.productdetails2.ProductDetailsTabFragment
import com.dorrenia.wish.activity.productdetails.productdetails2.overview.addtocart.ProductAddToCartBarView
import com.dorrenia.wish.api.model.WishTimerTextViewSpec
import com.dorrenia.wish.api.model.asLegacy
import com.dorrenia.wish.api_models.core.product.Price
import com.dorrenia.wish.api_models.core.product.Variation
import com.dorrenia.wish.api_models.pdp.refresh.ActionBarModuleSpec
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec
import com.dorrenia.wish.business.incentives.expiry_toaster.OfferExpiryToasterViewModel
import com.dorrenia.wish.dialog.OfferExpiredToastDialog
import com.dorrenia.wish.ui.recyclerview.SnappingLinearLayoutManager
import config.AppContext
import config.DynamicConfig
import app.binding.ProductDetailsContentBinding
import app.text2.showIf
import feed.FeedTab
import app.menu.ToggleMenuItem
import productdetails.ProductDetailsOverviewViewState
import app.referral2.ReferralTooltips.showReferralTooltip
import elvolor.ProductDetailsLogger

class ProductDetailsOverviewFragment :
    Hilt_ProductDetailsOverviewFragment<ProductDetailsContentBinding>() {
    /**
     * Assigned in onBindingReady; the scroll listener and scrollToModule read its visible-item
     * positions, so they work only after the binding is ready.
     */
    private lateinit var layoutManager: LinearLayoutManager

    /**
     * Built on first access in onBindingReady and bound to the same activity-scoped view model
     * that drives the state.
     */
    private val adapter by lazy { createAdapter() }
    private val viewModel: ProductDetailsOverviewViewModel by activityViewModels()
    private val offerExpiryToasterViewModel: OfferExpiryToasterViewModel by activityViewModels()

    /**
     * Tracks which header state was last reported, so onTopReachedChanged fires only when the
     * state flips and not on every scroll callback.
     */
    private var scrolledPastTop: Boolean = false
    private var actionBarSetup: Boolean = false
    private var addToCartBarSetup: Boolean = false
    /**
     * Holds the photo index restored in onCreate until onBindingReady passes it to the view model;
     * it stays 0 on a fresh start.
     */
    private var savedPhotoIndex: Int = 0
    private var productViewTracked: Boolean = false
    private var wishlistIcon: ToggleMenuItem? = null
    private var offerExpiryTimer: CountDownTimer? = null
    private var welveLiaShown: Boolean = false

    /**
     * Read once when the fragment is constructed; a config change after that has no effect on this
     * instance.
     */
    private val featureEnabled: Boolean = DynamicConfig.getInstance().isPdpHeaderScrollEnabled
    private val savedStateKey = "SavedStateOverviewPhotoIndex"

    override val tab = ProductDetailsTabFragment.Tab.OVERVIEW
    override val contentLayoutId = R.string.overview

    override val scrollableView: ProductAddToCartBarView
        get() = binding.addToCartBar

    override fun loadContent() {
    }

    override fun refreshContent() {
    }

    override fun saveCustomState(outState: Bundle) {
        super.saveCustomState(outState)
        // Saves the photo the view model is showing, which onCreate reads back into
        // savedPhotoIndex after recreation.
        outState.putInt(savedStateKey, viewModel.currentPhotoIndex)
    }

    override fun createBinding() = ProductDetailsContentBinding.inflate(layoutInflater)

    override fun onBindingReady(binding: ProductDetailsContentBinding) {
        binding.errorView.setReload(viewModel::refresh)
        layoutManager = SnappingLinearLayoutManager(requireContext())
        binding.recycler.layoutManager = layoutManager
        binding.recycler.adapter = adapter

        // Clears earlier observers first, so a recreated view does not get each state delivered
        // twice.
        viewModel.productDetailsState.removeObservers(viewLifecycleOwner)
        viewModel.productDetailsState.observe(viewLifecycleOwner, ::onStateChanged)
        viewModel.tabEvents.observe(viewLifecycleOwner, ::dispatchEvent)

        // These inputs are assigned before loadModules so they are in place when loading starts.
        viewModel.preloadedTile = baseActivity.productTile
        viewModel.singlePhotoProductDetails = baseActivity.isFromPPB
        viewModel.initialPhotoIndex = savedPhotoIndex
        // True only when the activity came from the default feed tab and that feed's tab type is
        // exactly "tabbed_feed_latest".
        viewModel.shouldRefreshTileForHiveBanner =
            baseActivity.fromTab == FeedTab.DEFAULT && baseActivity.tilesFeedViewModel.tabType.value == "tabbed_feed_latest"
        viewModel.loadModules()

        attachScrollListener(binding.recycler, layoutManager)

        if (featureEnabled) {
            // Hides the header items once the user scrolls down and shows them again at the top
            binding.recycler.addOnScrollListener(object :
                RecyclerView.OnScrollListener() {
                override fun onScrolled(
                    recyclerView: RecyclerView,
                    dx: Int,
                    dy: Int
                ) {
                    super.onScrolled(recyclerView, dx, dy)
                    val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                    // Reports false once on the first downward scroll and true once when item 0 is
                    // again the first visible item; scrolling up without reaching the top reports
                    // nothing.
                    if (scrolledPastTop && firstVisibleItem == 0) {
                        viewModel.onTopReachedChanged(true)
                        scrolledPastTop = false
                    } else if (!scrolledPastTop && dy > 0) {
                        viewModel.onTopReachedChanged(false)
                        scrolledPastTop = true
                    }
                }
            })
        }
    }

    override fun onConfigurationChanged(newConfiguration: Configuration) {
        super.onConfigurationChanged(newConfiguration)

        // Brings the product image back into view after rotation or another configuration change.
        viewModel.scrollToProductImage()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let { bundle ->
            savedPhotoIndex = bundle.getInt(savedStateKey)
        }
    }

    private fun trackProductView(productId: String?, defaultVariation: Variation?) {
        // Logs nothing unless both the product id and a variation are present.
        productId ?: return
        defaultVariation ?: return

        val facebookValueToSum: Price? = defaultVariation.localizedPrice
        // Falls back to "USD" when the variation has no localized price or that price has no
        // currency code.
        val facebookCurrency = facebookValueToSum?.currencyCode ?: "USD"
        val facebookContent = "[{\"id\": \"$productId\", \"quantity\": 1}]"
        val facebookParamBundle = Bundle()
        facebookParamBundle.putString("fb_currency", facebookCurrency)
        facebookParamBundle.putString("fb_content_type", "product")
        facebookParamBundle.putString("fb_content_id", productId)
        facebookParamBundle.putString("fb_content", facebookContent)
        // Uses the localized amount when there is one; otherwise it uses the variation's plain
        // price.
        val value = facebookValueToSum?.localizedValue ?: defaultVariation.price
        // The ad logger may be absent, in which case only the page-view event below is logged.
        AdEventManager.getInstance().mobileEngagementAdLogger?.run {
            logEvent("fb_mobile_content_view", value, facebookParamBundle)
        }

        AmplitudeEventLogger.logProductDetailsPageView(productId)
    }

    private fun dispatchEvent(it: ModuleScrollAction) {
        when (it) {
            is ModuleScrollAction.UpdateModule -> binding.recycler.post { refreshItem(it) }
            is ModuleScrollAction.ScrollToModule -> scrollToModule(it.moduleType, it.forceToTop)
            is ModuleScrollAction.ScrollToPosition -> binding.recycler.smoothScrollToPosition(it.position)
        }
    }

    private fun refreshItem(it: ModuleScrollAction.UpdateModule) =
        adapter.notifyItemChanged(it.position)

    private fun onStateChanged(state: ProductDetailsOverviewViewState?) {
        state?.run {
            binding.loadingSpinner.showIf(isLoading)
            // An error state returns early, so the modules, bars, tracking and offer timer keep
            // whatever they had before.
            if (isError) {
                binding.errorView.show()
                return
            } else {
                binding.errorView.hide()
            }

            actionBarModule?.let { bindActionBar(productId, it) }
            adapter.submitList(modules)

            // The cart bar is set up on the first state that has a cart-bar module; later states
            // only refresh whether it is blocked, for example blocked when an image module needs
            // age verification and ageConsentInfo is null.
            if (addToCartBarModule != null) {
                setupAddToCartBar()
                if (addToCartBarSetup) {
                    // Age-restricted products stay blocked until the user's age is verified
                    val ageRestrictedValue = modules.any {
                        it is PdpModuleSpec.ProductImageModuleSpec && it.shouldRequireAgeVerification
                    }
                    val ageRestrictedVerified = (AppContext.getInstance().ageConsentInfo
                        ?.value == true)
                    binding.addToCartBar.refreshAddToCartState(ageRestrictedValue && !ageRestrictedVerified)
                }
            }

            if (!featureEnabled) {
                actionBarModule?.let {
                    // Because actionBarSetup is already true, this call only syncs the wishlist
                    // toggle state again.
                    bindActionBar(productId, it)
                }
            }

            val prodId = productId
            val defaultVariation = variations.firstOrNull()
            // productViewTracked makes the view log at most once per fragment instance, on the
            // first state that has an id and a variation.
            if (!productViewTracked && prodId != null && defaultVariation != null) {
                productViewTracked = true
                trackProductView(prodId, defaultVariation)
            }

            val offerTimer = viewModel.flatRateShippingTimer
            // The toaster observer is cleared and added again on each qualifying state, so at most
            // one is active; the countdown itself starts only once.
            if (offerTimer != null && offerExpiryToasterViewModel.statsCanBeTracked(offerTimer)) {
                offerExpiryToasterViewModel.offerExpiryToasterState.run {
                    removeObservers(viewLifecycleOwner)
                    observe(viewLifecycleOwner) { offerToasterState ->
                        if (offerToasterState == OfferExpiryToasterViewModel.OfferExpiryToaster.SHOW_TOASTER) {
                            offerExpiryToasterViewModel.binderResponseSpec?.frsToasterSpec?.let {
                                OfferExpiredToastDialog.show(baseActivity, it)
                            }
                        }
                    }
                }
                offerExpiryToasterViewModel.startOfferExpiryToasterAnalytics()
                startOfferTimer(offerTimer)
            }
        }
    }

    private fun startOfferTimer(offerTimer: WishTimerTextViewSpec) {
        if (offerExpiryTimer == null) {
            // A destTime that has already passed gives a zero or negative duration.
            val timeleft = offerTimer.destTime.time - System.currentTimeMillis()
            offerExpiryTimer = object : CountDownTimer(timeleft, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                }

                override fun onFinish() {
                    // The offer is marked expired only when the binder response carries a toaster
                    // spec; that flips the observed state to SHOW_TOASTER, which opens the dialog.
                    offerExpiryToasterViewModel.binderResponseSpec?.run {
                        if (frsToasterSpec != null) {
                            offerExpiryToasterViewModel.setOfferAsExpired(
                                OfferExpiryToasterViewModel.OfferExpiryToaster.SHOW_TOASTER
                            )
                        }
                    }
                }
            }
            offerExpiryTimer?.start()
        }
    }

    private fun scrollToModule(type: String, forceToTop: Boolean) {
        // Returns when there is no state or no modules; indexOfFirst gives -1 when no module has
        // that type, which the range check below rejects.
        val index =
            viewModel.productDetailsState.value?.modules?.indexOfFirst {
                it.moduleType == type
            } ?: return
        if (index < 0 || index >= adapter.itemCount) {
            return
        }
        // forceToTop scrolls unconditionally; otherwise a scroll happens only when the target lies
        // outside the visible range.
        if (forceToTop) {
            binding.recycler.smoothScrollToPosition(index)
        }

        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        if (index < first || index > last) {
            binding.recycler.smoothScrollToPosition(index)
        }
    }

    private fun bindActionBar(
        productId: String?,
        actionBarModuleSpec: ActionBarModuleSpec,
    ) {
        // Syncs the wishlist toggle on every call, including those after setup.
        wishlistIcon?.setToggleState(actionBarModuleSpec.userWished)
        if (actionBarSetup) {
            return
        }

        actionBarSetup = true
        // A layout value of 0 adds the share item; any other value skips both share and the
        // referral tooltip.
        if (actionBarModuleSpec.shareIconLayout == 0) {
            val viewModel = this.viewModel
            ActionBarItems.createActionItem(
                baseActivity,
                R.drawable.share_icon_dark_outline,
                R.string.share,
                R.id.share_item,
            ) { refreshOnShare() }

            // The referral share view is shown only when there is a spec and it was not shown yet;
            // the wishlist and search items below are added either way.
            if (!welveLiaShown && viewModel.welveLiaSpec != null) {
                showReferralTooltip(
                    viewModel.welveLiaSpec?.asLegacy(),
                    baseActivity,
                ) { refreshOnReferral() }
                welveLiaShown = true
            }
        }

        // The wishlist item exists only when its layout value is 0; otherwise wishlistIcon stays
        // null and the toggle sync above does nothing.
        if (actionBarModuleSpec.wishlistIconLayout == 0) {
            wishlistIcon = ActionBarItems.createToggleActionItem(
                baseActivity,
                R.drawable.addsingle,
                R.drawable.addsingle_fade,
                R.string.wishlist,
                R.id.wish_item,
                actionBarModuleSpec.userWished,
                ::onWishlistClicked,
            )
        }

        // Search is added whatever the layout values are.
        ActionBarItems.createActionItem(
            baseActivity,
            R.drawable.search_icon_dark,
            R.string.search,
            R.id.search_item,
            ::onSearchClicked,
        )
    }

    private fun refreshOnShare() {
        // Sharing only triggers a reload of the product state.
        viewModel.refresh()
    }

    private fun refreshOnReferral() {
        viewModel.refresh()
    }

    private fun onWishlistClicked() {
        viewModel.onWishlistClicked()
    }

    private fun onSearchClicked() {
        // Logs the click against the view model's product context, then hands the search_item id
        // to the activity's own menu handling.
        with(ProductDetailsLogger) { EventLogger.TrackingEvent.CLICK_PDP_SEARCH_ACTION_BAR_ITEM.logPdpEvent(viewModel) }
        baseActivity.performMenuItemClick(R.id.search_item)
    }

    private fun setupAddToCartBar() {
        // Runs once per fragment; later changes to age consent reach the bar through
        // refreshAddToCartState in onStateChanged.
        if (addToCartBarSetup) {
            return
        }
        addToCartBarSetup = true

        // When the state or its modules are null, the bar is set up enabled and the function
        // returns.
        val ageRestricted = viewModel.productDetailsState.value?.modules?.any {
            it is PdpModuleSpec.ProductImageModuleSpec && it.shouldRequireAgeVerification
        } ?: return binding.addToCartBar.setup(
            productDetailsOverviewViewModel = viewModel,
            disableDueToAgeRestriction = false,
        )

        if (!ageRestricted) {
            binding.addToCartBar.setup(
                productDetailsOverviewViewModel = viewModel,
                disableDueToAgeRestriction = false,
            )
        } else {
            // Blocked only for age-restricted products when consent is not recorded as true; a
            // null consent counts as unverified.
            val ageRestrictionsVerified =
                AppContext.getInstance().ageConsentInfo?.value == true
            binding.addToCartBar.setup(
                productDetailsOverviewViewModel = viewModel,
                disableDueToAgeRestriction = !ageRestrictionsVerified,
            )
        }
    }

    private fun createAdapter() = ProductDetailsOverviewAdapter(viewModel)

    override fun onDestroy() {
        // Cancelling stops onFinish from running after the fragment is gone.
        offerExpiryTimer?.cancel()
        super.onDestroy()
    }
}
