package com.dorrenia.wish.activity.productdetails.productdetails2

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.dorrenia.wish.activity.cart.CartAddToCartHelper
import com.dorrenia.wish.activity.feed.search.SearchFeedActivity
import com.dorrenia.wish.activity.productdetails.ProductDetailsActivity
import com.dorrenia.wish.activity.productdetails.featureviews.SizeGuideBottomSheetFragment
import com.dorrenia.wish.activity.productdetails.featureviews.toSizeChartInfo
import com.dorrenia.wish.activity.productdetails.productdetails2.ProductDetailsTabFragment.Tab
import com.dorrenia.wish.activity.productdetails.productdetails2.addtocart.VariationDialogLauncher
import com.dorrenia.wish.activity.productdetails.productdetails2.overview.ProductDetailsOverviewAction
import com.dorrenia.wish.activity.productdetails.productdetails2.overview.ProductDetailsOverviewFragment
import com.dorrenia.wish.activity.productdetails.productdetails2.overview.ProductDetailsOverviewViewModel
import com.dorrenia.wish.activity.productdetails.productdetails2.related.ProductDetailsRelatedFragment
import com.dorrenia.wish.api.model.InfoProgressUpdateSpec
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec
import com.dorrenia.wish.dialog.ageverification.showAgeVerificationIfNeeded
import com.dorrenia.wish.ui.activities.common.getLocalizedString
import com.dorrenia.wish.ui.universalfeed.view.UniversalFeedAdapter
import com.google.android.material.tabs.TabLayout
import dagger.hilt.android.AndroidEntryPoint
import amplitude.AnalyticsAmplitudeEvents
import amplitude.findProductInfoModule
import analytics.AnalyticsLogger
import analytics.WishAnalyticsLogger
import app.attrs.AppContextHolder
import cartmodal.AddToCartHelper
import app.pdp.price.VariationTextUtil
import databinding.ProductDetailsFragment2Binding
import app.ui.helpers.PeltaVoReporter
import app.ui.helpers.WishlistDialogs
import config.ExperimentDataCenter
import feedconfig.defaultFeedExtras
import feed2.FeedTileLogger
import feed.state2.FeedViewModelDelegate
import feedsetup.initFeedLogging
import app.cart.modal.FeedSource
import app.analytics4.FeedSection
import fonts.getTypeface
import lansalix.AddToCartLoggingEvent
import lansalix.InstantAddToCartManager
import spans.ViewVisibilityHelper
import app.livedata.LazyViewModelFactory
import lifecycleutils.nonNullValues
import elvolor.ProductDetailsLogger
import login.LoginNavigation
import overviewactions.OverviewStateAction
import productdetails.ProductDetailsOverviewViewState
import app.ads.ProductDetailsPagerAdapter
import app.progress.ProgressUpdateStore
import authentication.PromoType
import prompts.PromptHelper
import pelvador.PelvaDorDataSource
import pelvador.PelvaDorItem
import app.relateditems.PelvaDorViewModel
import app.text2.fadeIn
import ui.extensions.hide
import app.text2.setHorizontalPadding
import app.text2.setTextColorRes
import app.text2.setVisible
import ui.extensions.show

@AndroidEntryPoint
class ProductDetailsFragment2 :
    Hilt_ProductDetailsFragment2<ProductDetailsActivity, ProductDetailsFragment2Binding>() {
    private var pagerAdapter: ProductDetailsPagerAdapter? = null

    /**
     * Guards the age dialog against repeated ShowProductIssues events.
     */
    private var ageVerificationShown = false

    private val overviewViewModel: ProductDetailsOverviewViewModel by activityViewModels()

    /**
     * The experiment flags are read once, when the fragment is constructed, and stay fixed for
     * this instance.
     */
    private val tabsEnabled: Boolean = ExperimentDataCenter.getInstance().isPdpGarrofenModeEnabled()
    private val relatedTabEnabled: Boolean =
        ExperimentDataCenter.getInstance().isPdpGarrofenModeV2()

    /**
     * Created on first access, which normally happens when the related view model factory reads
     * its feedContext.
     */
    private val pelvaDor: UniversalFeedAdapter by lazy { createPelvaDor() }

    private lateinit var activityRelatedTabViewModel: PelvaDorViewModel

    val relatedTabViewModel: PelvaDorViewModel by lazy { createRelatedTabViewModel() }

    private var useCartModal: Boolean = ExperimentDataCenter.getInstance().isPdpInlineQuantitySelectorEnabled()

    private var initialTab: Tab = Tab.OVERVIEW

    private var selectedTab: Tab = Tab.OVERVIEW

    private val useNewLayout: Boolean = ExperimentDataCenter.getInstance().isPdpTopFoldOptimizationEnabled()

    private lateinit var productDetailsOverViewFragment: ProductDetailsOverviewFragment

    private lateinit var productDetailsRelatedFragment: ProductDetailsRelatedFragment

    lateinit var fragments: List<ProductDetailsTabFragment<*>>

    fun selectVariation(variationId: String) {
        overviewViewModel.selectVariation(variationId)
    }

    override fun onBindingCreated(binding: ProductDetailsFragment2Binding) {
        // The activity's inputs are handed to the shared view model before the observers below are
        // attached.
        overviewViewModel.setProductDetailsSpec(baseActivity.productDetailsSpec)
        overviewViewModel.setExtraLoggingParams(buildTrackingParams())
        overviewViewModel.setProductSource(baseActivity.productSource)
        overviewViewModel.setFeedTileLoggerData(baseActivity.feedTileLoggerData)
        overviewViewModel.setInitialVariationId(baseActivity.initialVariationId)

        // nonNullValues filters out nulls, which is why the value can be asserted non-null here.
        overviewViewModel.events.nonNullValues().observe(viewLifecycleOwner) { evt ->
            handleOverviewEvent(evt!!)
        }

        overviewViewModel.viewState.nonNullValues().observe(viewLifecycleOwner) { state ->
            onStateChanged(state!!)
        }

        ProgressUpdateStore
            .getUpdates()
            .observe(
                viewLifecycleOwner,
            ) { spec -> onInfoProgressUpdated(spec!!) }

        val bottomNav = baseActivity.bottomNavFragment
        if (bottomNav != null) {
            // Bound to the fragment's lifecycle, not the view's, and only when a bottom nav
            // exists.
            bottomNav
                .tabSelectedEvents
                ?.observe(this) { dest ->
                    with(ProductDetailsLogger) {
                        WishAnalyticsLogger.WishAnalyticsEvent.CLICK_PDP_BOTTOM_NAV.logEvent(
                            overviewViewModel,
                            bottomNavSource = dest?.name?.lowercase(),
                        )
                    }
                }
        }

        // getting the related tab view ModelStore holder to create a new vm for related Tab
        activityRelatedTabViewModel =
            ViewModelProviders
                .of(
                    baseActivity,
                    LazyViewModelFactory {
                        newRelatedTabViewModelWithFeed()
                    },
                ).get(
                    FeedTileLogger.Source.PRODUCT_DETAIL_RELATED_TAB.toString(),
                    PelvaDorViewModel::class.java,
                )

        productDetailsOverViewFragment = ProductDetailsOverviewFragment()

        productDetailsRelatedFragment = ProductDetailsRelatedFragment()

        fragments =
            listOf(
                productDetailsOverViewFragment,
                productDetailsRelatedFragment,
            )

        setupHeader()
        setupViewPager()
        setupTabLayout()

        // A related-tab argument on the activity makes RELATED the starting tab. This only takes
        // effect through the selectedTab/selectTab steps below.
        if (baseActivity.relatedTabArgs != null) {
            initialTab = Tab.RELATED
        }

        val savedState = savedInstanceState
        // The key must match the one written in handleSaveInstanceState. A restored tab wins over
        // initialTab, so after recreation the user stays on the tab they had open rather than
        // going back to the one the launch arguments chose.
        selectedTab = if (savedState != null) Tab.fromValue(savedState.getInt("SavedStateTabType")) else initialTab
        initializeTrackingOnLoad()
        selectTab(selectedTab)
        AnalyticsLogger.setCurrentScreen(
            AnalyticsLogger.ScreenCategory.PRODUCT,
            AnalyticsLogger.ScreenType.PRODUCT_DETAIL,
        )

        PromptHelper.maybeShowPrompt(requireContext(), requireActivity(), false)
    }

    override fun onStart() {
        super.onStart()

        // The first page view is logged from onStateChanged once product info arrives. This only
        // re-logs views when the screen starts again after that, so the first load is never
        // counted twice.
        if (overviewViewModel.isPageViewLogged) {
            when (selectedTab) {
                Tab.OVERVIEW -> {
                    val productDetailsOverviewViewState: ProductDetailsOverviewViewState? =
                        overviewViewModel
                            .viewState
                            .value
                    AnalyticsAmplitudeEvents.logOverviewViewed(
                        productDetailsOverviewViewState,
                        baseActivity.feedTileLoggerData,
                        baseActivity.productSource,
                    )
                }

                Tab.RELATED -> {
                    AnalyticsAmplitudeEvents.logRelatedViewed(
                        overviewViewModel.productId ?: "",
                    )
                }

                else -> {}
            }
        }
    }

    override fun handleSaveInstanceState(outState: Bundle) {
        // Stores the tab's int value. It is read back with Tab.fromValue in onBindingCreated.
        outState.putInt("SavedStateTabType", selectedTab.value)
    }

    override fun inflateBinding(): ProductDetailsFragment2Binding = ProductDetailsFragment2Binding.inflate(layoutInflater)

    /**
     * Returns the tab's index in the adapter's fragment list. Returns -1 when the adapter is not
     * set yet or the tab is not in the list, so callers must check for a negative result.
     */
    private fun getTabPosition(tab: Tab): Int {
        val tabs = pagerAdapter?.tabFragments
        if (tabs != null) {
            for ((index, t) in tabs.withIndex()) {
                if (t.tabType == tab) {
                    return index
                }
            }
        }
        return -1
    }

    private fun getCurrentTabView(): View? {
        // Anchor for snackbar-style notifications. When the current page's fragment is not added,
        // the bottom nav view is used instead.
        val fragment = pagerAdapter?.getTabFragment(binding.productDetailVp.currentItem)
        return if (fragment != null && fragment.isAdded) {
            fragment.snackbarAnchorView
        } else {
            baseActivity.bottomNavFragment?.view
        }
    }

    private fun onSearchActionClicked() {
        with(ProductDetailsLogger) {
            WishAnalyticsLogger.WishAnalyticsEvent.CLICK_PDP_SEARCH_ACTION_BAR_ITEM.logEvent(overviewViewModel)
        }
        val activity = baseActivity
        if (activity != null) {
            activity.handleActionBarItemClick(2131427413)
        }
    }

    private fun refreshProduct() {
        overviewViewModel.onRefreshClicked()
    }

    private fun setupHeader() {
        with(binding) {
            // Exactly one header is visible. setupTabLayout picks its TabLayout from the same
            // flag, so the two must stay in step.
            if (useNewLayout) {
                productDetailsSearchHeaderLayout.setUp(
                    { refreshProduct() },
                    { onSearchActionClicked() },
                )
                productDetailsSearchHeaderLayout.show()
                appBarLayout.hide()
            } else {
                appBarLayout.show()
                productDetailsSearchHeaderLayout.hide()
            }
        }
    }

    private fun setupViewPager() {
        pagerAdapter = ProductDetailsPagerAdapter(fragments, childFragmentManager)

        with(binding) {
            // Both tab pages are kept alive, so switching tabs does not rebuild the overview or
            // the related feed.
            productDetailVp.offscreenPageLimit = 2
            productDetailVp.adapter = pagerAdapter
            productDetailVp.addOnPageChangeListener(
                object : ViewPager.SimpleOnPageChangeListener() {
                    override fun onPageSelected(position: Int) {
                        // Every tab fragment gets exactly one callback per page change: selected
                        // for the new page, unselected for all the others.
                        fragments.forEachIndexed { index, fragment ->
                            if (index == position) {
                                fragment.onTabSelected()
                            } else {
                                fragment.onTabUnselected()
                            }
                        }

                        // reset the appbarlayout to be visible
                        binding.appBarLayout.setExpanded(true, true)

                        // Static flag, true only when one of the tab experiments is on and RELATED
                        // is the selected tab.
                        ProductDetailsActivity.isRelatedTabSelected =
                            (tabsEnabled || relatedTabEnabled) && (selectedTab == Tab.RELATED)
                    }
                },
            )
        }
    }

    private fun applySelectedTabStyle(view: TextView) {
        view.setTextColorRes(2131099692)
        view.typeface = getTypeface(1)
    }

    private fun applyUnselectedTabStyle(view: TextView) {
        view.setTextColorRes(2131099690)
        view.typeface = getTypeface(0)
    }

    private fun setupTabLayout() {
        val currentTab = getTabPosition(initialTab)

        val tabLayout =
            if (useNewLayout) {
                binding.productDetailsSearchHeaderLayout.tabLayout
            } else {
                binding.tabLayout
            }

        tabLayout.setupWithViewPager(binding.productDetailVp)

        (0 until tabLayout.tabCount).forEach { i ->
            val textView = TextView(context)
            textView.layoutParams =
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
            textView.gravity = Gravity.CENTER
            textView.setHorizontalPadding(2131166751)
            // The index i is used both as the tab index and as the fragments index, so there must
            // be one tab per fragment, in the same order.
            textView.text = getString(fragments[i].titleResId)
            if (i == currentTab) {
                applySelectedTabStyle(textView)
            } else {
                applyUnselectedTabStyle(textView)
            }
            tabLayout.getTabAt(i)?.customView = textView
        }

        tabLayout.addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // This maps the TabLayout position straight onto fragments. It relies on the
                    // tab order created by setupWithViewPager matching the order of the fragments
                    // list.
                    selectedTab = (fragments[tabLayout.selectedTabPosition]).tabType
                    tab?.run {
                        val tabView = tab.customView as TextView
                        applySelectedTabStyle(tabView)

                        when (selectedTab) {
                            Tab.OVERVIEW -> {
                                with(ProductDetailsLogger) {
                                    WishAnalyticsLogger.WishAnalyticsEvent.CLICK_PDP_OVERVIEW_TAB.logEvent(
                                        overviewViewModel,
                                    )
                                }

                                val productDetailsOverviewViewState: ProductDetailsOverviewViewState? =
                                    overviewViewModel
                                        .viewState
                                        .value

                                AnalyticsAmplitudeEvents.logOverviewViewed(
                                    productDetailsOverviewViewState,
                                    baseActivity.feedTileLoggerData,
                                    baseActivity.productSource,
                                )
                            }

                            Tab.RELATED -> {
                                overviewViewModel.setRelatedTabViewed(true)
                                with(ProductDetailsLogger) {
                                    WishAnalyticsLogger.WishAnalyticsEvent.CLICK_PDP_RELATED_TAB.logEvent(
                                        overviewViewModel,
                                    )
                                }

                                AnalyticsAmplitudeEvents.logRelatedViewed(
                                    overviewViewModel.productId ?: "",
                                )
                            }

                            else -> {}
                        }

                        // The share action only shows on the overview tab. The header visibility
                        // is recomputed for the new tab.
                        if (useNewLayout) {
                            binding.productDetailsSearchHeaderLayout.shareIcon.setVisible(
                                selectedTab == Tab.OVERVIEW,
                            )

                            refreshTabVisibility()
                        }
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    tab?.run {
                        val tabView = tab.customView as TextView
                        applyUnselectedTabStyle(tabView)
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                    tab?.run {
                        val tabView = tab.customView as TextView
                        applySelectedTabStyle(tabView)
                    }
                }
            },
        )
    }

    private fun selectTab(tab: Tab) {
        val viewPager = binding.productDetailVp

        // ViewPager.setCurrentItem is deferred until the pager is attached. The listener removes
        // itself first, so the jump happens once per call. A tab absent from the adapter (position
        // -1) is ignored.
        if (viewPager.isAttachedToWindow) {
            val position = getTabPosition(tab)
            if (position >= 0) {
                binding.productDetailVp.setCurrentItem(position, false)
            }
        } else {
            viewPager.addOnAttachStateChangeListener(
                object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(view: View) {
                        viewPager.removeOnAttachStateChangeListener(this)

                        val position = getTabPosition(tab)
                        if (position >= 0) {
                            binding.productDetailVp.setCurrentItem(position, false)
                        }
                    }

                    override fun onViewDetachedFromWindow(view: View) {}
                },
            )
        }
    }

    private fun initializeTrackingOnLoad() {
        if (baseActivity.productSource == FeedSource.FREE_GIFT) {
            if (ExperimentDataCenter.getInstance().isFusionFreeGiftImpressionEnabled()) {
                WishAnalyticsLogger.WishAnalyticsEvent.IMPRESSION_FUSION_FREE_GIFT_PDP.log()
            } else {
                WishAnalyticsLogger.WishAnalyticsEvent.IMPRESSION_FREE_GIFT_PDP.log()
                WishAnalyticsLogger.WishAnalyticsEvent.IMPRESSION_FREE_GIFT_DELAY_PDP.log()
            }
        }

        // Impression and click for the feed tile are logged once per view model lifetime, so a
        // rotation or view rebuild does not repeat them.
        if (!overviewViewModel.isImpressionLogged) {
            val feedTileLogger = FeedTileLogger.getInstance()
            val feedTileLoggerData = baseActivity.feedTileLoggerData
            feedTileLogger.logImpression(feedTileLoggerData)
            feedTileLogger.logClick(feedTileLoggerData)

            overviewViewModel.setImpressionLogged(true)
        }
    }

    /**
     * Event handler for events emitted from the [ProductDetailsOverviewViewModel].
     */
    private fun handleOverviewEvent(event: ProductDetailsOverviewAction) {
        val activity = baseActivity
        when (event) {
            is ProductDetailsOverviewAction.LaunchIntent -> activity.startActivity(event.intent)
            is ProductDetailsOverviewAction.ErrorDialog -> activity.showErrorDialog(event.errorMessage)
            is ProductDetailsOverviewAction.ShowProductIssues -> {
                if (useNewLayout) {
                    binding.productDetailsSearchHeaderLayout.fadeIn()
                } else {
                    binding.appBarLayout.fadeIn()
                }
                // Runs on every ShowProductIssues event. The instant add-to-cart load follows only
                // when that feature is on.
                overviewViewModel.onProductLoaded()
                if (InstantAddToCartManager.isInstantAddEnabled()) {
                    overviewViewModel.loadInstantAddToCart()
                }

                // With no view state yet the module list is empty, so no age check is required.
                val moduleSpecs =
                    overviewViewModel
                        .viewState
                        .value
                        ?.modules
                        .orEmpty()
                val requireAgeVerification =
                    moduleSpecs.any { module ->
                        module is PdpModuleSpec.ProductImageModuleSpec && module.shouldRequireAgeVerification
                    }

                val skipAgeVerification =
                    baseActivity.intent?.getBooleanExtra(
                        "ArgSkipAgeVerificationDialog",
                        false,
                    ) ?: false
                // The dialog is shown at most once per fragment instance, even if
                // ShowProductIssues arrives several times. The launch intent can suppress it with
                // ArgSkipAgeVerificationDialog. Declining closes the whole activity.
                if (!ageVerificationShown && requireAgeVerification && !skipAgeVerification) {
                    ageVerificationShown = true

                    activity.showAgeVerificationIfNeeded(
                        true,
                        onAgeVerificationConfirmed = {
                            overviewViewModel.onAgeVerified()
                        },
                        onAgeVerificationDeclined = {
                            baseActivity.finish()
                        },
                    )
                }
            }

            is ProductDetailsOverviewAction.ShowProductIssuesResults -> {
                // product issues dialog
                PeltaVoReporter.showProductIssuesDialog(requireContext(), event.data) { issue ->
                    overviewViewModel.reportIssue(event.requestId, issue)
                }
            }

            is ProductDetailsOverviewAction.ShowProductIssuesDialog -> {
                val productDetailData = overviewViewModel.productId
                PeltaVoReporter.startReportIssueActivity(
                    activity,
                    productDetailData,
                    event.data,
                    event.issue,
                )
            }

            is ProductDetailsOverviewAction.ShowProductIssuesResultsDialog -> {
                WishlistDialogs.showSavedNotification(activity, getCurrentTabView())
            }

            is ProductDetailsOverviewAction.ShowSwitchTabPlaceholder ->
                WishlistDialogs.showWishlistNotification(
                    activity,
                    event.wishlistName,
                    getCurrentTabView(),
                ) {
                    overviewViewModel.onViewWishlistClicked()
                }

            is ProductDetailsOverviewAction.ShowTopReached -> {
                WishlistDialogs.showSelectWishlistDialog(
                    activity,
                    overviewViewModel.isCreateWishlistEnabled ?: false,
                    overviewViewModel::showCreateWishlistDialog,
                ) { text ->
                    overviewViewModel.addToWishlist(text)
                }
            }
            is ProductDetailsOverviewAction.ShowCreateWishlistDialog -> {
                WishlistDialogs.showCreateWishlistDialog(
                    activity,
                    overviewViewModel.productId,
                ) { text ->
                    overviewViewModel.addToWishlist(wishlistName = text)
                }
            }
            is ProductDetailsOverviewAction.LaunchSizeGuide -> {
                SizeGuideBottomSheetFragment
                    .newInstance(event.sizeChart.toSizeChartInfo(), activity.productId)
                    .show(
                        activity.supportFragmentManager,
                        "SizeGuidePopup",
                    )
            }
            is ProductDetailsOverviewAction.SelectVariation -> {
                val product = event.product
                // The dialog opens only when both the activity and the product are present.
                // Otherwise the event is dropped.
                if (activity != null && product != null) {
                    CartAddToCartHelper.showAddToCartDialog(
                        activity,
                        WishProduct(product),
                        activity.productSource,
                        event.preSelectedSize,
                        event.feedTileLoggerData,
                        event.variations,
                        event.is1sansomeProduct,
                        overviewViewModel.deliveryEstimate.value,
                        null,
                    ) { variationInfo ->
                        overviewViewModel.onVariationAddedToCart(variationInfo)
                    }
                }
            }
            is ProductDetailsOverviewAction.AddToCartDirect -> {
                val productId = event.productId
                val variationId = event.variationId
                // A direct add needs both ids. If either is null, nothing happens.
                if (activity != null && productId != null && variationId != null) {
                    CartAddToCartHelper.addToCartDirectly(activity, productId, variationId)
                }
            }
            is ProductDetailsOverviewAction.ShowWelvaNor -> {
                val variations = event.variations
                // The open-modal event is logged only when the picker actually opens.
                if (activity != null && variations != null) {
                    WishAnalyticsLogger.WishAnalyticsEvent.CLICK_ADD_TO_CART_MODAL_OPEN.log()
                    VariationDialogLauncher.showWelvaNor(
                        activity,
                        variations,
                        overviewViewModel.selectedVariation,
                    ) { variation ->
                        overviewViewModel.addToCart(variation)
                    }
                }
            }
            is ProductDetailsOverviewAction.ShowQuantityPicker -> {
                val variations = event.variations
                if (activity != null && variations != null) {
                    WishAnalyticsLogger.WishAnalyticsEvent.CLICK_ADD_TO_CART_MODAL_OPEN.log()
                    VariationDialogLauncher.showQuantityPicker(
                        activity,
                        variations,
                        event.sizeLabel,
                        event.colorLabel,
                        event.maxQuantity,
                        overviewViewModel.selectedVariation,
                        useCartModal,
                    ) { variation, quantity ->
                        if (quantity > 0) {
                            overviewViewModel.handleStateAction(
                                OverviewStateAction.UpdateSelectedVariation(
                                    variations,
                                    variation.sizeId,
                                    variation.colorId,
                                ),
                            )
                            overviewViewModel.setQuantity(quantity)
                            overviewViewModel.addToCart(variation, quantity, !useCartModal)
                        }
                    }
                }
            }
            is ProductDetailsOverviewAction.AddToCartSuccess -> {
                activity.hideLoadingDialog()
                if (useCartModal) {
                    // With the cart modal on and no modal data in the response, the cart is
                    // refreshed. If the view model already has a refresh pending, that refresh is
                    // used instead of a direct one.
                    if (event.response.cartInfo.addToCartModalData == null && !overviewViewModel.isCartRefreshPending) {
                        VariationTextUtil.refreshCart(true, null)
                    } else if (event.response.cartInfo.addToCartModalData == null && overviewViewModel.isCartRefreshPending) {
                        overviewViewModel.refreshCart()
                    }
                    val addToCartModalData = event.response.cartInfo.addToCartModalData
                    if (addToCartModalData != null) {
                        val addedVariationInfo = addToCartModalData.addedVariationInfo
                        if (addedVariationInfo != null) {
                            val quantity = addedVariationInfo.quantity
                            // Only a reported quantity of at least one updates state. The item
                            // count is lowered by one (for example 3 becomes 2) before the
                            // quantity is stored and the cart refreshed.
                            if (quantity >= 1) {
                                overviewViewModel.setCartItemCount(overviewViewModel.cartItemCount - 1)
                                overviewViewModel.setQuantity(quantity)
                                VariationTextUtil.refreshCart(true, null)
                            }
                        }
                    }
                } else {
                    AddToCartHelper.showAddedToCartDialog(
                        activity,
                        baseActivity.productSource,
                        event.response.cartInfo,
                        overviewViewModel.deliveryEstimate.value,
                    ) { addedVariationInfo ->
                        overviewViewModel.onVariationAddedToCart(addedVariationInfo)
                    }
                }
                // Marked complete on both the modal and the dialog path.
                overviewViewModel.setAddToCartCompleted(true)
            }
            is ProductDetailsOverviewAction.VariationNotSelected -> {
                activity.hideLoadingDialog()
                overviewViewModel.scrollToModule(
                    PdpModuleSpec.typeFromClass(PdpModuleSpec.WelvaNorModuleSpec::class.java),
                    true,
                )
                // The variation picker module is scrolled into view first, so the message appears
                // next to the control the user has to change.
                Toast.makeText(context, activity.getLocalizedString(2131952540), Toast.LENGTH_SHORT).show()
            }
            is ProductDetailsOverviewAction.AddToCartFailure -> {
                activity.hideLoadingDialog()
                if (useCartModal) {
                    // quantityOptions must not be empty here, or [0] throws. The quantity goes
                    // back to the first option after a failed add.
                    overviewViewModel.resetQuantity(overviewViewModel.quantityOptions[0])
                } else {
                    WishAnalyticsLogger.WishAnalyticsEvent.CLICK_ADD_TO_CART_WITHOUT_CART_REDIRECT_FAILURE.log()
                }
                // Falls back to a localized generic message when the event carries none.
                val errorMessage = event.errorMessage ?: activity.getLocalizedString(2131952128)
                activity.showErrorDialog(errorMessage)
            }
            is ProductDetailsOverviewAction.LoginRequired -> {
                // The current intent is passed to the login flow along with the temporary promo
                // type. This activity then finishes rather than staying under the login screen.
                activity.startActivity(
                    LoginNavigation.createLoginIntent(
                        AppContextHolder.get(),
                        baseActivity.intent,
                        PromoType.TEMPORARY,
                    ),
                )
                baseActivity.finish()
            }
            is ProductDetailsOverviewAction.ShowLoading -> activity.showLoadingDialog()
            is ProductDetailsOverviewAction.HideLoading -> activity.hideLoadingDialog()
            is ProductDetailsOverviewAction.SwitchTab -> selectTab(event.tab)
            is ProductDetailsOverviewAction.InstantAddToCart -> {
                InstantAddToCartManager.setAddToCartData(event.data)
                if (activity != null) {
                    InstantAddToCartManager.start(activity, null)
                } else {
                    activity.showErrorMessage(null)
                }
            }
            is ProductDetailsOverviewAction.InstantAddToCartFailure -> {
                // The failure is shown to the user and then logged to the instant add-to-cart
                // manager.
                baseActivity.showErrorMessage(activity.getLocalizedString(2131952128))
                InstantAddToCartManager.logEvent(AddToCartLoggingEvent.Failure, null)
            }
            is ProductDetailsOverviewAction.HeaderVisibilityChanged -> {
                if (useNewLayout) {
                    // Header collapse events only affect the new search header layout. The old app
                    // bar ignores them.
                    binding.productDetailsSearchHeaderLayout.updateHeaderVisibility(!event.isCollapsed, true)
                }
            }
            else -> {}
        }
    }

    private fun onInfoProgressUpdated(currentStep: InfoProgressUpdateSpec) {
        overviewViewModel.onInfoProgressUpdated(currentStep)
    }

    private fun onStateChanged(state: ProductDetailsOverviewViewState) {
        if (state.isLoading) {
            binding.productDetailVp.disableSwipe()
        } else {
            binding.productDetailVp.enableSwipe()
            // The overview view is logged once, when loading has ended and the modules include
            // product info. The flag lives in the activity-scoped view model, so recreating the
            // fragment does not log it again.
            if (findProductInfoModule(state.modules) != null && !overviewViewModel.isPageViewLogged) {
                AnalyticsAmplitudeEvents.logOverviewViewed(
                    state,
                    baseActivity.feedTileLoggerData,
                    baseActivity.productSource,
                )
                overviewViewModel.setPageViewLogged(true)
            }
        }
    }

    private fun buildTrackingParams(): Map<String, String> {
        // The three source-specific keys are removed first, so only the flags for the current
        // source remain, for example is_free_gift only for a free gift source.
        val trackingParams = baseActivity.loggingParams ?: HashMap()
        listOf("is_free_gift", "review_rating_id", "is_fusion_free_gift")
            .forEach { key -> trackingParams.remove(key) }

        when (baseActivity.productSource) {
            FeedSource.FREE_GIFT -> {
                // Values are strings, so the flag is stored as "true".
                trackingParams["is_free_gift"] = true.toString()
                if (baseActivity.isFusionFreeGift && ExperimentDataCenter.getInstance().isFusionFreeGiftEnabled()) {
                    trackingParams["is_fusion_free_gift"] = true.toString()
                }
            }
            FeedSource.UGC_VIDEO_NOTIF -> {
                trackingParams["review_rating_id"] = baseActivity.reviewRatingId
            }
            else -> {}
        }

        val pickupLocation = baseActivity.defaultPickupLocation
        if (pickupLocation != null) {
            trackingParams["default_pickup_location"] = pickupLocation
        }

        val feedId = baseActivity.feedTileLoggerData.feedData.feedId
        val filters = baseActivity.feedTileLoggerData.feedData.filters
        // feed_id and filters are added only as a pair. If either is null, neither is set.
        if (feedId != null && filters != null) {
            trackingParams["feed_id"] = feedId
            trackingParams["filters"] = filters
        }

        val userAttribution = baseActivity.userAttribution
        if (userAttribution != null) {
            trackingParams["root_impression_id"] = userAttribution.rootImpressionId
            trackingParams["relevancy_module_type"] = userAttribution.relevancyModuleType
        }

        val structuredLogTrackingParams = baseActivity.feedTileLoggerData?.logParams
        // Only those structured log keys that are present are copied. Missing keys leave any
        // existing value alone.
        if (structuredLogTrackingParams != null) {
            listOf(
                "log_page_id",
                "log_page_fields",
                "log_module_id",
                "log_module_fields",
            ).forEach { key ->
                structuredLogTrackingParams[key]?.let { trackingParams[key] = it }
            }
        }

        return trackingParams
    }

    override fun hideKeyboard() {
        ViewVisibilityHelper.hide(binding.root)
    }

    override fun showKeyboard() {
        ViewVisibilityHelper.show(binding.root)
    }

    override fun onBackPressed(): Boolean {
        // The product-view result code is set only if nothing was added to the cart or a wishlist.
        // Returning false lets the default back handling go on.
        if (!overviewViewModel.hasAddedToCart && !overviewViewModel.hasAddedToWishlist) {
            activity?.setResult(SearchFeedActivity.resultCodeForProductView())
        }

        with(ProductDetailsLogger) {
            WishAnalyticsLogger.WishAnalyticsEvent.CLICK_PDP_ACTION_BAR_BACK.logEvent(overviewViewModel)
        }
        return false
    }

    private fun createPelvaDor(): UniversalFeedAdapter {
        val feed = UniversalFeedAdapter()
        val source = FeedTileLogger.Source.PRODUCT_DETAIL_RELATED_TAB
        feed.initFeedLogging(source.toString(), source)
        return feed
    }

    private fun createRelatedTabViewModel(): PelvaDorViewModel =
        ViewModelProviders
            .of(
                requireActivity(),
                LazyViewModelFactory {
                    newRelatedTabViewModelWithFeed()
                },
            ).get(
                FeedTileLogger.Source.PRODUCT_DETAIL_RELATED_TAB.toString(),
                PelvaDorViewModel::class.java,
            )

    /**
     * The overview restores the header from its collapsed state. The related tab always shows the
     * header, passing the collapsed flag along as the second argument.
     */
    private fun refreshTabVisibility() {
        when (selectedTab) {
            Tab.OVERVIEW -> {
                binding.productDetailsSearchHeaderLayout.updateHeaderVisibility(
                    !overviewViewModel.isHeaderCollapsed,
                    overviewViewModel.isHeaderCollapsed,
                )
            }
            Tab.RELATED -> {
                binding.productDetailsSearchHeaderLayout.updateHeaderVisibility(
                    true,
                    overviewViewModel.isHeaderCollapsed,
                )
            }
            else -> {}
        }
    }

    /**
     * Called only from the lazy factories, so a repository and data source are built just once per
     * stored view model. It first touches pelvaDor, which creates the adapter lazily.
     */
    private fun newRelatedTabViewModelWithFeed(): PelvaDorViewModel = PelvaDorViewModel(createPelvaDorRepository())

    private fun createPelvaDorRepository(): FeedViewModelDelegate<PelvaDorItem> =
        FeedViewModelDelegate(
            PelvaDorDataSource(
                baseActivity.productId,
                baseActivity.pelvaDorParams,
                defaultFeedExtras(),
                pelvaDor.feedContext,
                feedSection = FeedSection.PDP_RELATED_TAB_FEED,
            ),
        )

    companion object
}
