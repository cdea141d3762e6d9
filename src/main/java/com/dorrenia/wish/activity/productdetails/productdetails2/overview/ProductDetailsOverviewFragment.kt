package com.dorrenia.wish.activity.productdetails.productdetails2.overview

import actionbar.ActionBarMenus
import adapters.ProductDetailsModularAdapter
import ads.AdEventManager
import analytics.AnalyticsLogger
import analytics.EventLogger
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
import config.ABTestClient
import config.DynamicConfig
import app.binding.ProductDetailsContentBinding
import app.text2.showIf
import feed.FeedTab
import livedata.toLiveData
import app.menu.ToggleMenuItem
import pdp.ProductDetailsOverviewState
import referral.showShareView
import tracking.PdpEventTracker

class ProductDetailsOverviewFragment :
    Hilt_ProductDetailsOverviewFragment<ProductDetailsContentBinding>() {
    private lateinit var layoutManager: LinearLayoutManager

    /**
     * Lazy so the adapter is built after the activity-scoped view model is reachable.
     */
    private val adapter by lazy { createAdapter() }
    private val viewModel: ProductDetailsOverviewViewModel by activityViewModels()
    private val offerExpiryToasterViewModel: OfferExpiryToasterViewModel by activityViewModels()

    private var scrolledPastTop: Boolean = false
    private var actionBarSetup: Boolean = false
    private var addToCartBarSetup: Boolean = false
    private var savedPhotoIndex: Int = 0
    private var productViewTracked: Boolean = false
    private var wishlistIcon: ToggleMenuItem? = null
    private var offerExpiryTimer: CountDownTimer? = null
    private var welveLiaShown: Boolean = false

    /**
     * Read once when the fragment is constructed.
     */
    private val featureEnabled: Boolean = DynamicConfig.getInstance().isPdpHeaderScrollEnabled
    private val savedStateKey = "SavedStateOverviewPhotoIndex"

    override val tab = ProductDetailsTabFragment.Tab.OVERVIEW
    override val contentLayoutId = 2131952852

    override val scrollableView: ProductAddToCartBarView
        get() = binding.addToCartBar

    override fun loadContent() {
    }

    override fun refreshContent() {
    }

    override fun handleSaveInstanceState(outState: Bundle) {
        super.handleSaveInstanceState(outState)
        outState.putInt(savedStateKey, viewModel.currentPhotoIndex)
    }

    override fun createBinding() = ProductDetailsContentBinding.inflate(layoutInflater)

    override fun setupViews(binding: ProductDetailsContentBinding) {
        binding.errorView.setReload(viewModel::reload)
        layoutManager = SnappingLinearLayoutManager(context)
        binding.recycler.layoutManager = layoutManager
        binding.recycler.adapter = adapter

        // Removing observers first keeps a second setupViews on the same view owner from
        // registering onStateChanged twice.
        viewModel.state.removeObservers(viewLifecycleOwner)
        viewModel.state.observe(viewLifecycleOwner, ::onStateChanged)
        viewModel.eventFlow.toLiveData().observe(viewLifecycleOwner, ::dispatchEvent)

        viewModel.preloadedTile = baseActivity.productTile
        viewModel.singlePhotoProductDetails = baseActivity.isFromPPB
        // savedPhotoIndex is filled in onCreate, which runs before setupViews, so a restored index
        // reaches the view model before fetchProductDetails.
        viewModel.initialPhotoIndex = savedPhotoIndex
        viewModel.shouldRefreshTileForHiveBanner =
            baseActivity.fromTab == FeedTab.DEFAULT && baseActivity.tilesFeedViewModel.tabType.value == "tabbed_feed_latest"
        viewModel.fetchProductDetails()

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
                    // Acts only on transitions, so showHiddenHeaderVisibleItems is called once per
                    // change rather than on every scroll event.
                    if (scrolledPastTop && firstVisibleItem == 0) {
                        viewModel.showHiddenHeaderVisibleItems(true)
                        scrolledPastTop = false
                    } else if (!scrolledPastTop && dy > 0) {
                        viewModel.showHiddenHeaderVisibleItems(false)
                        scrolledPastTop = true
                    }
                }
            })
        }
    }

    override fun onConfigurationChanged(newConfiguration: Configuration) {
        super.onConfigurationChanged(newConfiguration)

        viewModel.goToProductImageShare()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let { bundle ->
            savedPhotoIndex = bundle.getInt(savedStateKey)
        }
    }

    private fun trackProductView(productId: String?, defaultVariation: Variation?) {
        // Nothing is logged without a product id and a default variation.
        productId ?: return
        defaultVariation ?: return

        val facebookValueToSum: Price? = defaultVariation.localizedPrice
        // Currency falls back to "USD" when there is no localized price.
        val facebookCurrency = facebookValueToSum?.currencyCode ?: "USD"
        // For productId "abc" this gives [{"id": "abc", "quantity": 1}].
        val facebookContent = "[{\"id\": \"$productId\", \"quantity\": 1}]"
        val facebookParamBundle = Bundle()
        facebookParamBundle.putString("fb_currency", facebookCurrency)
        facebookParamBundle.putString("fb_content_type", "product")
        facebookParamBundle.putString("fb_content_id", productId)
        facebookParamBundle.putString("fb_content", facebookContent)
        // Uses the localized amount when present, else the variation's base price.
        val value = facebookValueToSum?.localizedValue ?: defaultVariation.price
        AdEventManager.getInstance().mobileEngagementAdLogger?.run {
            logEvent("fb_mobile_content_view", value, facebookParamBundle)
        }

        EventLogger.logProductDetailsProductView(productId)
    }

    private fun dispatchEvent(it: ProductDetailsOverviewEvent) {
        when (it) {
            is ProductDetailsOverviewEvent.RefreshItem -> binding.recycler.post { refreshItem(it) }
            is ProductDetailsOverviewEvent.ScrollToModule -> scrollToModule(it.type, it.forceToTop)
        }
    }

    private fun refreshItem(it: ProductDetailsOverviewEvent.RefreshItem) =
        adapter.notifyItemChanged(it.index)

    private fun onStateChanged(state: ProductDetailsOverviewState?) {
        state?.run {
            binding.loadingSpinner.showIf(isLoading)
            // On error nothing below runs, so the adapter keeps its previous modules.
            if (isError) {
                binding.errorView.show()
                return
            } else {
                binding.errorView.hide()
            }

            // When featureEnabled is false bindActionBar runs again below; the second call only
            // refreshes the wishlist icon.
            actionBarModuleSpec?.let { bindActionBar(productId, it) }
            adapter.update(modules)

            if (addToCartBarState != null) {
                // Setup happens once; later states only update the age restriction.
                setupAddToCartBar()
                if (addToCartBarSetup) {
                    // Age-restricted products stay blocked until the user's age is verified
                    val ageRestrictedValue = modules.any {
                        it is PdpModuleSpec.ProductImageModuleSpec && it.shouldRequireAgeVerification
                    }
                    // Only an explicit true counts as verified; a missing spec means unverified.
                    val ageRestrictedVerified = (ABTestClient.getInstance().getAgeRestrictionsSpec()
                        ?.isAgeVerified == true)
                    binding.addToCartBar.updateAgeRestriction(ageRestrictedValue && !ageRestrictedVerified)
                }
            }

            if (!featureEnabled) {
                actionBarModuleSpec?.let {
                    bindActionBar(productId, it)
                }
            }

            val prodId = productId
            val defaultVariation = variations.firstOrNull()
            // The flag is set before tracking, so the product view is logged once per fragment
            // instance, on the first state with both an id and a variation.
            if (!productViewTracked && prodId != null && defaultVariation != null) {
                productViewTracked = true
                trackProductView(prodId, defaultVariation)
            }

            val offerTimer = viewModel.offerExpiryTimerSpec
            // Each matching state re-registers the toaster observer (old ones removed first) and
            // starts the analytics again.
            if (offerTimer != null && offerExpiryToasterViewModel.statsCanBeTracked(offerTimer)) {
                offerExpiryToasterViewModel.offerExpiryToasterState.run {
                    removeObservers(viewLifecycleOwner)
                    observe(viewLifecycleOwner) { offerToasterState ->
                        if (offerToasterState == OfferExpiryToasterViewModel.OfferExpiryToaster.SHOW_TOASTER) {
                            offerExpiryToasterViewModel.binderResponseSpec?.frsToasterSpec?.let {
                                OfferExpiredToastDialog.showDialog(baseActivity, it)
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
        // The timer is built once; later states with a timer spec do not restart it.
        if (offerExpiryTimer == null) {
            // If destTime has already passed, timeleft is zero or negative and CountDownTimer
            // calls onFinish right after start.
            val timeleft = offerTimer.destTime.time - System.currentTimeMillis()
            // Ticks every 1000 ms, but onTick is empty; only onFinish matters.
            offerExpiryTimer = object : CountDownTimer(timeleft, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                }

                override fun onFinish() {
                    offerExpiryToasterViewModel.binderResponseSpec?.run {
                        // The toaster state is set only when there is a toaster spec to show.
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
        // indexOfFirst gives -1 when no module matches; a null state or module list returns.
        val index =
            viewModel.state.value?.modules?.indexOfFirst {
                it.moduleType == type
            } ?: return
        // Also guards against the module list being longer than what the adapter currently holds.
        if (index < 0 || index >= adapter.itemCount) {
            return
        }
        if (forceToTop) {
            binding.recycler.smoothScrollToPosition(index)
        }

        // Without forceToTop, scrolls only when the module is off screen.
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
        // The wishlist state is refreshed on every call, before the one-time setup guard.
        wishlistIcon?.setWished(actionBarModuleSpec.userWished)
        if (actionBarSetup) {
            return
        }

        actionBarSetup = true
        // The share item is added only when shareIconLayout is 0.
        if (actionBarModuleSpec.shareIconLayout == 0) {
            val viewModel = this.viewModel
            ActionBarMenus.addMenuItem(
                baseActivity,
                R.drawable.share_icon_dark_outline,
                R.string.share,
                R.id.share_item,
            ) { refreshOnShare() }

            // This return leaves bindActionBar entirely, so when it is taken the wishlist and
            // search items below are not added, and actionBarSetup already keeps any later call
            // from adding them.
            if (welveLiaShown || viewModel.welveLiaSpec == null) {
                return
            }
            showShareView(
                viewModel.welveLiaSpec?.asLegacy(),
                baseActivity,
            ) { refreshOnReferral() }
            // Keeps the referral share view from being shown more than once.
            welveLiaShown = true
        }

        if (actionBarModuleSpec.wishlistIconLayout == 0) {
            wishlistIcon = ActionBarMenus.addToggleMenuItem(
                baseActivity,
                R.drawable.addsingle,
                R.drawable.addsingle_fade,
                R.string.wishlist,
                R.id.wish_item,
                actionBarModuleSpec.userWished,
                ::onWishlistClicked,
            )
        }

        ActionBarMenus.addMenuItem(
            baseActivity,
            R.drawable.search_icon_dark,
            R.string.search,
            R.id.search_item,
            ::onSearchClicked,
        )
    }

    private fun refreshOnShare() {
        viewModel.refresh()
    }

    private fun refreshOnReferral() {
        viewModel.refresh()
    }

    private fun onWishlistClicked() {
        viewModel.toggleWishlisted()
    }

    private fun onSearchClicked() {
        PdpEventTracker.track(AnalyticsLogger.EventType.CLICK_PDP_SEARCH_ACTION_BAR_ITEM, viewModel)
        baseActivity.performMenuItemClick(R.id.search_item)
    }

    private fun setupAddToCartBar() {
        if (addToCartBarSetup) {
            return
        }
        addToCartBarSetup = true

        // With no state yet, the bar is set up as not age restricted.
        val ageRestricted = viewModel.state.value?.modules?.any {
            it is PdpModuleSpec.ProductImageModuleSpec && it.shouldRequireAgeVerification
        } ?: return binding.addToCartBar.setup(
            viewModel = viewModel,
            useModularArch = DynamicConfig.getInstance().pdpRefactorV2ModularArch,
            isAgeRestricted = false,
        )

        if (!ageRestricted) {
            binding.addToCartBar.setup(
                viewModel = viewModel,
                useModularArch = DynamicConfig.getInstance().pdpRefactorV2ModularArch,
                isAgeRestricted = false,
            )
        } else {
            val ageRestrictionsVerified =
                ABTestClient.getInstance().getAgeRestrictionsSpec()?.isAgeVerified == true
            binding.addToCartBar.setup(
                viewModel = viewModel,
                useModularArch = DynamicConfig.getInstance().pdpRefactorV2ModularArch,
                isAgeRestricted = !ageRestrictionsVerified,
            )
        }
    }

    private fun createAdapter() = ProductDetailsModularAdapter(viewModel)

    override fun onDestroy() {
        // Cancelled so onFinish cannot touch the view models after the fragment is destroyed.
        offerExpiryTimer?.cancel()
        super.onDestroy()
    }
}
