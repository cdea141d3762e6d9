/*
 * Shows the product details page as a two-page pager, overview then related, with its header, tabs
 * and analytics driven by an overview view model scoped to the host activity. onBindingReady first
 * loads the activity's product id, tracking params, buyer context and initial variation into that
 * view model. It then observes the view model's events and state, builds both child fragments and
 * sets up the header, pager and tab layout in that order. Each view event goes through
 * handleOverviewEvent, which turns it into activity calls, dialogs, cart helpers or tab switches
 * and reports results back to the view model. Logging flags kept on the view model stop repeat
 * impressions, and selectedTab is saved to the fragment's state bundle and restored from it.
 */
package com.dorrenia.wish.activity.productdetails.productdetails2

import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.dorrenia.wish.activity.cart.AddToCartHelper as CartAddToCartHelper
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
import com.dorrenia.wish.dialog.ageverification.AgeVerificationGate
import com.dorrenia.wish.ui.universalfeed.view.UniversalFeedAdapter
import com.google.android.material.tabs.TabLayout
import dagger.hilt.android.AndroidEntryPoint
import analytics.amplitude.EventLogger as AmplitudeEventLogger
import analytics.amplitude.getMerchantInfoSpec
import analytics.AnalyticsLogger
import analytics.EventLogger
import app.attrs.AppContextHolder
import addtocart.AddToCartHelper
import app.pdp.price.VariationTextUtil
import app.binding.ProductDetailsFragment2Binding
import app.ui.helpers.showProductIssuesDialog
import app.ui.helpers.startReportIssueActivity
import app.ui.helpers.showCreateWishlistDialog
import app.ui.helpers.showSavedNotification
import app.ui.helpers.showSelectWishlistDialog
import app.ui.helpers.showWishlistNotification
import config.ExperimentDataCenter
import feed2.FeedTileLogger
import feed.state2.FeedViewModelDelegate
import feed.builder.setFeed
import app.cart.modal.FeedSource
import lansalix.AddToCartLoggingEvent
import lansalix.InstantAddToCartManager
import spans.ViewVisibilityHelper
import app.livedata.LazyViewModelFactory
import elvolor.ProductDetailsLogger
import login.LoginNavigation
import productdetails.ProductDetailsOverviewViewState
import app.ads.ProductDetailsPagerAdapter
import app.progress.ProgressUpdateStore
import authentication.PromoType
import prompts.PromptHelper
import app.relateditems.VideosPelvaDorDataSource
import app.relateditems.VideosPelvaDorState
import app.relateditems.PelvaDorViewModel
import app.text2.fadeIn
import ui.extensions.hide
import app.text2.setHorizontalPadding
import app.text2.setTextColorRes
import app.text2.setVisible
import app.text2.setVisibleIf
import com.dorrenia.wish.R
import ui.extensions.show

@AndroidEntryPoint
class ProductDetailsFragment2 :
    Hilt_ProductDetailsFragment2<ProductDetailsActivity, ProductDetailsFragment2Binding>() {
    /**
     * Null until setupViewPager runs, so getTabPosition returns -1 and getCurrentTabView falls
     * back to the bottom nav view before then.
     */
    private var pagerAdapter: ProductDetailsPagerAdapter? = null

    /**
     * Set once the age gate has been launched, so later ModulesLoaded events, such as after a
     * refresh, do not open it again while this fragment instance lives. It is not saved to the
     * state bundle.
     */
    private var ageVerificationShown = false

    /**
     * Scoped to the host activity rather than to this fragment, so it outlives this fragment's
     * view. Flags such as isImpressionLogged and isPageViewLogged therefore persist when the view
     * is rebuilt.
     */
    private val overviewViewModel: ProductDetailsOverviewViewModel by activityViewModels()

    /**
     * Experiment flags are read once, when the fragment is constructed, and are not re-read later.
     * These two only decide whether ProductDetailsActivity.isRelatedTabSelected can become true.
     */
    private val tabsEnabled: Boolean = ExperimentDataCenter.getInstance().isPdpGarrofenModeEnabled
    private val relatedTabEnabled: Boolean =
        ExperimentDataCenter.getInstance().isPdpGarrofenModeV2

    /**
     * Built on first access, which is through createPelvaDorRepository when the related tab view
     * model is first created.
     */
    private val pelvaDor: UniversalFeedAdapter by lazy { createPelvaDor() }

    private lateinit var activityRelatedTabViewModel: PelvaDorViewModel

    /**
     * Resolves through the same activity store and key as activityRelatedTabViewModel, so both
     * give the same stored instance.
     */
    val relatedTabViewModel: PelvaDorViewModel by lazy { createRelatedTabViewModel() }

    private var useCartModal: Boolean = ExperimentDataCenter.getInstance().isPdpInlineQuantitySelectorEnabled

    /**
     * Starts as OVERVIEW and is switched to RELATED in onBindingReady when the activity carries
     * relatedTabArgs. It is used only when there is no saved tab.
     */
    private var initialTab: Tab = Tab.OVERVIEW

    /**
     * Updated by the tab listener, written to the state bundle under "SavedStateTabType", and read
     * by onStart, the tab listener and refreshTabVisibility.
     */
    private var selectedTab: Tab = Tab.OVERVIEW

    /**
     * Chooses between the search header layout, with its own tab layout, and the classic app bar
     * with binding.tabLayout. It decides which of the two is shown and where the tabs live.
     */
    private val useNewLayout: Boolean = ExperimentDataCenter.getInstance().isPdpTopFoldOptimizationEnabled()

    private lateinit var productDetailsOverViewFragment: ProductDetailsOverviewFragment

    private lateinit var productDetailsRelatedFragment: ProductDetailsRelatedFragment

    /**
     * The order is overview, then related. The pager adapter is built from this list, so an index
     * here is also the page position and the tab position used in setupTabLayout and
     * onPageSelected.
     */
    lateinit var fragments: List<ProductDetailsTabFragment<*>>

    /**
     * Only forwards the id. The view model owns the selection state that the overview page
     * renders.
     */
    fun selectVariation(variationId: String) {
        overviewViewModel.selectVariation(variationId)
    }

    /**
     * The view model is given its inputs before any observer is attached, so the first emitted
     * state already reflects this product.
     */
    override fun onBindingReady(binding: ProductDetailsFragment2Binding) {
        overviewViewModel.updateProductId(baseActivity.productId)
        overviewViewModel.setTrackingParams(buildTrackingParams())
        overviewViewModel.buyerContext = baseActivity.productSource
        overviewViewModel.productFeedInfo = baseActivity.feedTileLoggerData
        // Only records the starting variation. Later changes come through selectVariation or the
        // variation dialogs.
        overviewViewModel.setInitialVariationId(baseActivity.initialVariationId)

        // A null value (an event with nothing to show) is skipped.
        overviewViewModel.viewEvents.observe(viewLifecycleOwner) { evt ->
            evt?.let { handleOverviewEvent(it) }
        }

        // Each non-null state toggles pager swiping and may log the first page view in
        // onStateChanged.
        overviewViewModel.productDetailsState.observe(viewLifecycleOwner) { state ->
            state?.let { onStateChanged(it) }
        }

        // Progress updates from the app-wide store are passed straight into the view model and
        // stop when the view is destroyed.
        ProgressUpdateStore
            .updates
            .observe(
                viewLifecycleOwner,
            ) { spec -> onInfoProgressUpdated(spec!!) }

        val bottomNav = baseActivity.bottomNavFragment
        if (bottomNav != null) {
            // Bound to the view's lifecycle, like the observers above, and only when a bottom nav
            // exists.
            bottomNav
                .getDestSelectEvent()
                ?.observe(viewLifecycleOwner) { dest ->
                    with(ProductDetailsLogger) {
                        // The destination name is lowercased under "log_bottom_nav_source". A null
                        // destination or name gives null extras, so the event is still logged,
                        // only without the source.
                        EventLogger.TrackingEvent.CLICK_PDP_BOTTOM_NAV.logPdpEvent(
                            overviewViewModel,
                            extras = dest?.name?.lowercase()?.let { mapOf("log_bottom_nav_source" to it) },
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
                        // The factory runs only when the activity store has no view model under
                        // this key yet, so an existing related tab view model is reused.
                        newRelatedTabViewModelWithFeed()
                    },
                ).get(
                    FeedTileLogger.FeedType.PRODUCT_DETAIL_RELATED_TAB.toString(),
                    PelvaDorViewModel::class.java,
                )

        // New child fragment instances are made each time the binding is ready. The pager adapter
        // below is built from these instances.
        productDetailsOverViewFragment = ProductDetailsOverviewFragment()

        productDetailsRelatedFragment = ProductDetailsRelatedFragment()

        fragments =
            listOf(
                productDetailsOverViewFragment,
                productDetailsRelatedFragment,
            )

        // Order matters: the header decides which tab layout is visible, the pager needs its
        // adapter before setupWithViewPager can create tabs, and the tab setup reads fragments by
        // index.
        setupHeader()
        setupViewPager()
        setupTabLayout()

        // Checked after setupTabLayout has already styled tabs from initialTab. Here it only
        // decides which page opens when there is no saved state.
        if (baseActivity.relatedTabArgs != null) {
            initialTab = Tab.RELATED
        }

        val savedState = getSavedState()
        // A saved tab wins over initialTab. For example, after recreation with RELATED stored, the
        // related page opens even if relatedTabArgs is null.
        selectedTab = if (savedState != null) Tab.fromValue(savedState.getInt("SavedStateTabType")) else initialTab
        // Runs before selectTab, so the impression logging happens before any tab listener can log
        // tab clicks.
        initializeTrackingOnLoad()
        selectTab(selectedTab)
        AnalyticsLogger.logCategorizedEvent(
            AnalyticsLogger.EventCategory.PRODUCT,
            AnalyticsLogger.EventSource.PRODUCT_DETAIL,
        )

        PromptHelper.maybeShowPrompt(requireContext(), requireActivity(), false)
    }

    override fun onStart() {
        super.onStart()

        // isPageViewLogged only becomes true after onStateChanged has logged the first impression.
        // So this branch logs again only on later starts, such as returning to the screen, and
        // only for the tab now shown.
        if (overviewViewModel.isPageViewLogged) {
            when (selectedTab) {
                Tab.OVERVIEW -> {
                    val productDetailsOverviewViewState: ProductDetailsOverviewViewState? =
                        overviewViewModel
                            .productDetailsState
                            .value
                    AmplitudeEventLogger.logPdpImpression(
                        productDetailsOverviewViewState,
                        baseActivity.feedTileLoggerData,
                        baseActivity.productSource,
                    )
                }

                Tab.RELATED -> {
                    // A missing product id is logged as an empty string rather than skipping the
                    // event.
                    AmplitudeEventLogger.logProductDetailsPageView(
                        overviewViewModel.productId ?: "",
                    )
                }

                else -> {}
            }
        }
    }

    override fun saveCustomState(outState: Bundle) {
        // The key and the Int value must match what onBindingReady reads back through
        // Tab.fromValue.
        outState.putInt("SavedStateTabType", selectedTab.value)
    }

    override fun createBinding(): ProductDetailsFragment2Binding = ProductDetailsFragment2Binding.inflate(layoutInflater)

    /**
     * Linear search over the adapter's tab fragments. It returns the first index whose tab
     * matches, or -1 when there is no adapter or no match, and callers skip selection on -1.
     */
    private fun getTabPosition(tab: Tab): Int {
        val tabs = pagerAdapter?.tabFragments
        if (tabs != null) {
            for ((index, t) in tabs.withIndex()) {
                if (t.tab == tab) {
                    return index
                }
            }
        }
        return -1
    }

    /**
     * Gives the view that wishlist notifications anchor to: the current page's scrollable view
     * while that fragment is added, otherwise the bottom nav view, which may itself be null.
     */
    private fun getCurrentTabView(): View? {
        val fragment = pagerAdapter?.tabFragments?.getOrNull(binding.productDetailVp.currentItem)
        return if (fragment != null && fragment.isAdded) {
            fragment.scrollableView
        } else {
            baseActivity.bottomNavFragment?.view
        }
    }

    /**
     * Logs the click first, then performs the activity's open_menu_action item.
     */
    private fun onSearchActionClicked() {
        with(ProductDetailsLogger) {
            EventLogger.TrackingEvent.CLICK_PDP_SEARCH_ACTION_BAR_ITEM.logPdpEvent(overviewViewModel)
        }
        val activity = baseActivity
        if (activity != null) {
            activity.performMenuItemClick(R.id.open_menu_action)
        }
    }

    private fun refreshProduct() {
        overviewViewModel.refresh()
    }

    /**
     * Exactly one of the two headers is shown. The new layout also wires its refresh and search
     * callbacks here.
     */
    private fun setupHeader() {
        with(binding) {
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

    /**
     * The adapter uses childFragmentManager, so the page fragments belong to this fragment rather
     * than to the activity.
     */
    private fun setupViewPager() {
        pagerAdapter = ProductDetailsPagerAdapter(fragments, childFragmentManager)

        with(binding) {
            // A limit of 2 with only two pages keeps both pages alive, so switching tabs does not
            // tear down the other page.
            productDetailVp.offscreenPageLimit = 2
            productDetailVp.adapter = pagerAdapter
            productDetailVp.addOnPageChangeListener(
                object : ViewPager.SimpleOnPageChangeListener() {
                    // The page that became current gets refreshContent and every other page gets
                    // loadContent. The app bar is then expanded and the activity-wide related flag
                    // is updated.
                    override fun onPageSelected(position: Int) {
                        fragments.forEachIndexed { index, fragment ->
                            if (index == position) {
                                fragment.refreshContent()
                            } else {
                                fragment.loadContent()
                            }
                        }

                        // reset the appbarlayout to be visible
                        binding.appBarLayout.setExpanded(true, true)

                        // Static flag on the activity. It is true only when one of the two tab
                        // experiments is on and the new page is the related one.
                        ProductDetailsActivity.isRelatedTabSelected =
                            (tabsEnabled || relatedTabEnabled) && (fragments[position].tab == Tab.RELATED)
                    }
                },
            )
        }
    }

    /**
     * Selected and unselected styles differ in text color and in bold versus normal weight. The
     * tab listener swaps between them on the tab's custom TextView.
     */
    private fun applySelectedTabStyle(view: TextView) {
        view.setTextColorRes(R.color.text_color_res)
        view.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
    }

    private fun applyUnselectedTabStyle(view: TextView) {
        view.setTextColorRes(R.color.survey_screen_view_text_color)
        view.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
    }

    /**
     * Tabs are made by setupWithViewPager, one per adapter page. Each then gets a custom TextView
     * whose text is the string behind that fragment's contentLayoutId, which works because tab i
     * and fragments[i] refer to the same page.
     */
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
            textView.setHorizontalPadding(R.dimen.horizontal_padding)
            textView.text = getString(fragments[i].contentLayoutId)
            // Only the tab at initialTab's position starts bold. A position of -1 leaves every tab
            // in the unselected style.
            if (i == currentTab) {
                applySelectedTabStyle(textView)
            } else {
                applyUnselectedTabStyle(textView)
            }
            tabLayout.getTabAt(i)?.customView = textView
        }

        tabLayout.addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                // selectedTab comes from the tab layout's selected position indexed into
                // fragments, not from the tab argument. The matching page event is then logged.
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    selectedTab = (fragments[tabLayout.selectedTabPosition]).tab
                    tab?.run {
                        val tabView = tab.customView as TextView
                        applySelectedTabStyle(tabView)

                        when (selectedTab) {
                            Tab.OVERVIEW -> {
                                with(ProductDetailsLogger) {
                                    EventLogger.TrackingEvent.CLICK_PDP_OVERVIEW_TAB.logPdpEvent(
                                        overviewViewModel,
                                    )
                                }

                                val productDetailsOverviewViewState: ProductDetailsOverviewViewState? =
                                    overviewViewModel
                                        .productDetailsState
                                        .value

                                // The impression uses the view model's latest state, which may
                                // still be null if nothing has loaded yet.
                                AmplitudeEventLogger.logPdpImpression(
                                    productDetailsOverviewViewState,
                                    baseActivity.feedTileLoggerData,
                                    baseActivity.productSource,
                                )
                            }

                            Tab.RELATED -> {
                                // Set on the view model so the related tab visit is recorded for
                                // this product beyond this fragment's view.
                                overviewViewModel.isRelatedTabViewed = true
                                with(ProductDetailsLogger) {
                                    EventLogger.TrackingEvent.CLICK_PDP_RELATED_TAB.logPdpEvent(
                                        overviewViewModel,
                                    )
                                }

                                AmplitudeEventLogger.logProductDetailsPageView(
                                    overviewViewModel.productId ?: "",
                                )
                            }

                            else -> {}
                        }

                        // In the new header the share icon shows only on the overview tab, and the
                        // custom tab row visibility is recalculated for the new tab.
                        if (useNewLayout) {
                            binding.productDetailsSearchHeaderLayout.shareIcon.setVisibleIf(
                                selectedTab == Tab.OVERVIEW,
                            )

                            refreshTabVisibility()
                        }
                    }
                }

                // Every tab has a custom TextView from setupTabLayout, so the cast holds as long
                // as that setup runs before any selection.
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

    /**
     * The pager is moved without animation. If it is not yet attached to a window, the move is
     * deferred to the first attach, and the listener removes itself so it fires only once.
     */
    private fun selectTab(tab: Tab) {
        val viewPager = binding.productDetailVp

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

    /**
     * Free gift impressions are sent on every load. The feed tile impression is guarded by the
     * view model flag, so it is logged once per view model, for example once across a rotation.
     */
    private fun initializeTrackingOnLoad() {
        if (baseActivity.productSource == FeedSource.FREE_GIFT) {
            if (ExperimentDataCenter.getInstance().isFreeGiftInFeedShown()) {
                // When free gift in feed is shown, only the fusion impression is sent. Otherwise
                // two separate free gift impressions are sent.
                EventLogger.TrackingEvent.IMPRESSION_FUSION_FREE_GIFT_PDP.send()
            } else {
                EventLogger.TrackingEvent.IMPRESSION_FREE_GIFT_PDP.send()
                EventLogger.TrackingEvent.IMPRESSION_FREE_GIFT_DELAY_PDP.send()
            }
        }

        if (!overviewViewModel.isImpressionLogged) {
            val feedTileLogger = FeedTileLogger.getInstance()
            val feedTileLoggerData = baseActivity.feedTileLoggerData
            feedTileLogger.logProductImpression(feedTileLoggerData)
            feedTileLogger.logFeedTileData(feedTileLoggerData)

            overviewViewModel.isImpressionLogged = true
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
            is ProductDetailsOverviewAction.ModulesLoaded -> {
                // The header that setupHeader made visible fades in over 400 ms once modules
                // arrive.
                if (useNewLayout) {
                    binding.productDetailsSearchHeaderLayout.fadeIn(400L)
                } else {
                    binding.appBarLayout.fadeIn(400L)
                }
                overviewViewModel.logFasterFeedBadgeResults()
                if (InstantAddToCartManager.isInstantAddEnabled()) {
                    overviewViewModel.syncQuantityCounter()
                }

                // A null state gives an empty module list, which means no age verification is
                // required.
                val moduleSpecs =
                    overviewViewModel
                        .productDetailsState
                        .value
                        ?.modules
                        .orEmpty()
                // Verification is needed only if at least one product image module asks for it.
                val requireAgeVerification =
                    moduleSpecs.any { module ->
                        module is PdpModuleSpec.ProductImageModuleSpec && module.shouldRequireAgeVerification
                    }

                val skipAgeVerification =
                    baseActivity.intent?.getBooleanExtra(
                        "ArgSkipAgeVerificationDialog",
                        false,
                    ) ?: false
                // The gate opens at most once per fragment instance, when required, and when the
                // intent does not carry the skip extra set to true. Dismissing it finishes the
                // activity, so the product cannot be viewed without verifying.
                if (!ageVerificationShown && requireAgeVerification && !skipAgeVerification) {
                    ageVerificationShown = true

                    AgeVerificationGate.showAgeVerificationIfNeeded(
                        activity,
                        true,
                        onVerified = {
                            overviewViewModel.onAgeVerified()
                        },
                        onDismiss = {
                            baseActivity.finish()
                        },
                    )
                }
            }

            is ProductDetailsOverviewAction.ShowProductIssues -> {
                // product issues dialog
                showProductIssuesDialog(requireContext(), event.data) { issue ->
                    overviewViewModel.fetchProductIssuesResult(event.isBranded, issue)
                }
            }

            is ProductDetailsOverviewAction.ShowProductIssuesResults -> {
                // The view model's product id, which may be null, is passed to the report issue
                // screen together with the issues data and the chosen issue.
                val productDetailData = overviewViewModel.productId
                startReportIssueActivity(
                    activity,
                    productDetailData,
                    event.data,
                    event.issue,
                )
            }

            is ProductDetailsOverviewAction.RemovedFromWishlist -> {
                // The saved notification is anchored to the current page's view from
                // getCurrentTabView.
                activity.showSavedNotification(getCurrentTabView())
            }

            is ProductDetailsOverviewAction.AddedToWishlist ->
                activity.showWishlistNotification(
                    event.wishlistName,
                    getCurrentTabView(),
                ) {
                    // Tapping the notification's action is handed back to the view model rather
                    // than handled here.
                    overviewViewModel.onViewWishlistClicked()
                }

            is ProductDetailsOverviewAction.ShowAddToWishlistDialog -> {
                // A null isAuthorizedBrand counts as false. The create option reopens through the
                // view model, which emits ShowCreateWishlistDialog.
                activity.showSelectWishlistDialog(
                    overviewViewModel.isAuthorizedBrand ?: false,
                    overviewViewModel::showCreateWishlistDialog,
                ) { text ->
                    overviewViewModel.addToWishlist(text)
                }
            }
            is ProductDetailsOverviewAction.ShowCreateWishlistDialog -> {
                activity.showCreateWishlistDialog(
                    overviewViewModel.productId,
                ) { text ->
                    overviewViewModel.addToWishlist(wishlistName = text)
                }
            }
            is ProductDetailsOverviewAction.LaunchSizeGuide -> {
                // The sheet is added to the activity's fragment manager under the tag
                // "SizeGuidePopup".
                SizeGuideBottomSheetFragment
                    .newInstance(event.sizeChart.toSizeChartInfo(), activity.productId)
                    .show(
                        activity.supportFragmentManager,
                        "SizeGuidePopup",
                    )
            }
            is ProductDetailsOverviewAction.SelectVariation -> {
                val product = event.product
                // Without a product nothing happens. Null entries are dropped from the variations
                // before the upsell helper gets them, and the undo callback lowers the cart
                // quantity through the view model.
                if (activity != null && product != null) {
                    CartAddToCartHelper.addToCartWithUpsell(
                        activity,
                        WishProduct(product),
                        activity.productSource,
                        event.preSelectedSize,
                        event.feedTileLoggerData,
                        event.variations?.filterNotNull(),
                        event.is1sansomeProduct,
                        null,
                        null,
                    ) { variationInfo ->
                        overviewViewModel.decrementCartQuantity(variationInfo)
                    }
                }
            }
            is ProductDetailsOverviewAction.ClaimFreeProduct -> {
                val productId = event.productId
                val variationId = event.variationId
                // The free gift goes to the feed behind the page with its variation; both ids are
                // needed. If either is null, nothing happens.
                if (activity != null && productId != null && variationId != null) {
                    CartAddToCartHelper.updateFeedVariation(activity, productId, variationId)
                }
            }
            is ProductDetailsOverviewAction.ShowSelectVariationDialog -> {
                // A null variation list skips both the log and the dialog, and null entries are
                // filtered out before display.
                val variations = event.variations
                if (activity != null && variations != null) {
                    EventLogger.TrackingEvent.CLICK_ADD_TO_CART_MODAL_OPEN.send()
                    VariationDialogLauncher.showVariationDialog(
                        activity,
                        variations.filterNotNull(),
                        overviewViewModel.isFreeProduct,
                    ) { variation ->
                        overviewViewModel.addToCart(variation)
                    }
                }
            }
            is ProductDetailsOverviewAction.ShowSelectVariationDialogV2 -> {
                val variations = event.variations
                if (activity != null && variations != null) {
                    EventLogger.TrackingEvent.CLICK_ADD_TO_CART_MODAL_OPEN.send()
                    VariationDialogLauncher.showVariationDialogForEvent(
                        activity,
                        event,
                        overviewViewModel.isFreeProduct,
                        useCartModal,
                    ) { variation, quantity ->
                        if (quantity > 0) {
                            variation.variationId?.let { overviewViewModel.selectVariation(it) }
                            overviewViewModel.quantityInAtc = quantity
                            overviewViewModel.addToCart(variation, quantity, !useCartModal)
                        }
                    }
                }
            }
            is ProductDetailsOverviewAction.AddedToCart -> {
                activity.hideLoadingDialog()
                if (useCartModal) {
                    // When the response has no modal data, the cart refreshes through
                    // VariationTextUtil if no refresh is pending, or through the view model if one
                    // is.
                    if (event.cartResponse.cartInfo.addToCartModalData == null && !overviewViewModel.isCartRefreshPending) {
                        VariationTextUtil.refreshCart(true, null)
                    } else if (event.cartResponse.cartInfo.addToCartModalData == null && overviewViewModel.isCartRefreshPending) {
                        overviewViewModel.refreshCart()
                    }
                    val addToCartModalData = event.cartResponse.cartInfo.addToCartModalData
                    if (addToCartModalData != null) {
                        val addedVariationInfo = addToCartModalData.addedVariationInfo
                        if (addedVariationInfo != null) {
                            val quantity = addedVariationInfo.quantity
                            // Only a positive added quantity updates the view model's item count
                            // and quantity and refreshes the cart again.
                            if (quantity >= 1) {
                                overviewViewModel.setCartItemCount(overviewViewModel.cartItemCount - 1)
                                overviewViewModel.setQuantity(quantity)
                                VariationTextUtil.refreshCart(true, null)
                            }
                        }
                    }
                } else {
                    with(AddToCartHelper) {
                        showAddToCartModal(
                            activity,
                            baseActivity.productSource,
                            event.cartResponse.cartInfo,
                            null,
                        ) { addedVariationInfo ->
                            // Undo on the modal takes the added unit back out of the cart.
                            overviewViewModel.decrementCartQuantity(addedVariationInfo)
                        }
                    }
                }
                // Marked complete on both the cart modal path and the classic modal path.
                overviewViewModel.setAddToCartCompleted(true)
            }
            is ProductDetailsOverviewAction.VariationNotSelected -> {
                activity.hideLoadingDialog()
                // Scrolls the overview to the WelvaNor module and shows a short toast so the user
                // can pick a variation.
                overviewViewModel.scrollToModule(
                    PdpModuleSpec.typeFromClass(PdpModuleSpec.WelvaNorModuleSpec::class.java),
                    true,
                )
                Toast.makeText(context, activity.getString(R.string.product_details_fragment2_get_localized_string), Toast.LENGTH_SHORT).show()
            }
            is ProductDetailsOverviewAction.FailedToAddToCart -> {
                activity.hideLoadingDialog()
                if (useCartModal) {
                    // With the cart modal, the selector is reset to the first entry of
                    // quantityOptions. Without it, a failure event is logged instead.
                    overviewViewModel.resetQuantity(overviewViewModel.quantityOptions[0])
                } else {
                    EventLogger.TrackingEvent.CLICK_ADD_TO_CART_WITHOUT_CART_REDIRECT_FAILURE.send()
                }
                // A null error message falls back to a generic localized string.
                val errorMessage = event.errorMessage ?: activity.getString(R.string.get_localized_string)
                activity.showErrorDialog(errorMessage)
            }
            is ProductDetailsOverviewAction.LoginRequired -> {
                // The current intent is passed to the login intent and this activity finishes, so
                // the page is not left behind the login screen.
                activity.startActivity(
                    LoginNavigation.createLoginIntent(
                        AppContextHolder.get(),
                        baseActivity.intent,
                        PromoType.TEMPORARY,
                    ),
                )
                baseActivity.finish()
            }
            is ProductDetailsOverviewAction.ShowLoadingSpinner -> activity.showLoadingDialog()
            is ProductDetailsOverviewAction.HideLoadingSpinner -> activity.hideLoadingDialog()
            is ProductDetailsOverviewAction.SwitchTab -> selectTab(event.tab)
            is ProductDetailsOverviewAction.InstantAddToCart -> {
                // The quantity is updated before attaching, so the instant add-to-cart UI shows
                // the new count.
                InstantAddToCartManager.updateCartQuantity(event.quantity)
                if (activity != null) {
                    InstantAddToCartManager.attach(activity, null)
                } else {
                    activity?.showErrorMessage(null)
                }
            }
            is ProductDetailsOverviewAction.InstantAddToCartFailed -> {
                baseActivity.showErrorMessage(activity.getString(R.string.get_localized_string))
                InstantAddToCartManager.logEvent(AddToCartLoggingEvent.CartRedirectFailureEvent, null)
            }
            is ProductDetailsOverviewAction.ProductDetailsOverviewScrolled -> {
                // Only the new header reacts to scrolling. isTopReached is passed as the first
                // flag and true as the second.
                if (useNewLayout) {
                    binding.productDetailsSearchHeaderLayout.setCustomTabLayoutVisible(event.isTopReached, true)
                }
            }
            else -> {}
        }
    }

    private fun onInfoProgressUpdated(currentStep: InfoProgressUpdateSpec) {
        overviewViewModel.updateInfoProgress(currentStep)
    }

    /**
     * Swiping between pages is disabled while loading. Once loading ends, the first state that
     * carries merchant info logs the impression once and sets isPageViewLogged, which onStart
     * later relies on.
     */
    private fun onStateChanged(state: ProductDetailsOverviewViewState) {
        if (state.isLoading) {
            binding.productDetailVp.disableSwipe()
        } else {
            binding.productDetailVp.enableSwipe()
            if (state.modules.getMerchantInfoSpec() != null && !overviewViewModel.isPageViewLogged) {
                AmplitudeEventLogger.logPdpImpression(
                    state,
                    baseActivity.feedTileLoggerData,
                    baseActivity.productSource,
                )
                overviewViewModel.isPageViewLogged = true
            }
        }
    }

    /**
     * Starts from the activity's logging params map when there is one, so that map is the one
     * changed and returned. Otherwise a new HashMap is used.
     */
    private fun buildTrackingParams(): Map<String, String> {
        val trackingParams = baseActivity.loggingParams ?: HashMap()
        // These keys are removed first so that values carried in loggingParams cannot leak into a
        // product source they do not belong to.
        listOf("is_free_gift", "review_rating_id", "is_fusion_free_gift")
            .forEach { key -> trackingParams.remove(key) }

        when (baseActivity.productSource) {
            // For example, a free gift source with fusion enabled and free gift in feed shown ends
            // with is_free_gift=true and is_fusion_free_gift=true. Without either condition only
            // is_free_gift is set.
            FeedSource.FREE_GIFT -> {
                trackingParams["is_free_gift"] = true.toString()
                if (baseActivity.isFusionFreeGift && ExperimentDataCenter.getInstance().isFreeGiftInFeedShown()) {
                    trackingParams["is_fusion_free_gift"] = true.toString()
                }
            }
            FeedSource.UGC_VIDEO_NOTIF -> {
                baseActivity.reviewRatingId?.let { trackingParams["review_rating_id"] = it }
            }
            else -> {}
        }

        val pickupLocation = baseActivity.defaultPickupLocation
        if (pickupLocation != null) {
            trackingParams["default_pickup_location"] = pickupLocation
        }

        val feedId = baseActivity.feedTileLoggerData.feedData.feedId
        val filters = baseActivity.feedTileLoggerData.feedData.filters
        // feed_id and filters are added only as a pair. If either is missing, neither is written.
        if (feedId != null && filters != null) {
            trackingParams["feed_id"] = feedId
            trackingParams["filters"] = filters
        }

        val userAttribution = baseActivity.userAttribution
        if (userAttribution != null) {
            userAttribution.rootImpressionId?.let { trackingParams["root_impression_id"] = it }
            userAttribution.relevancyModuleType?.let { trackingParams["relevancy_module_type"] = it }
        }

        // Only the four structured log keys are copied, and only those present in the tile's
        // logging fields.
        val structuredLogTrackingParams = baseActivity.feedTileLoggerData?.loggingFields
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

    override fun releaseImages() {
        ViewVisibilityHelper.releaseImages(binding.root)
    }

    override fun restoreImages() {
        ViewVisibilityHelper.restoreImages(binding.root)
    }

    /**
     * Marks the result with SearchFeedActivity.launchId only when nothing was added to the cart or
     * a wishlist. The back tap is always logged and the method always returns false.
     */
    override fun onBackPressed(): Boolean {
        if (!overviewViewModel.hasAddedToCart && !overviewViewModel.hasAddedToWishlist) {
            activity?.setResult(SearchFeedActivity.launchId)
        }

        with(ProductDetailsLogger) {
            EventLogger.TrackingEvent.CLICK_PDP_ACTION_BAR_BACK.logPdpEvent(overviewViewModel)
        }
        return false
    }

    /**
     * The adapter's feed is keyed by the related tab feed type's string, paired with that type.
     */
    private fun createPelvaDor(): UniversalFeedAdapter {
        val feed = UniversalFeedAdapter()
        val source = FeedTileLogger.FeedType.PRODUCT_DETAIL_RELATED_TAB
        feed.setFeed(source.toString(), source)
        return feed
    }

    /**
     * Uses the same activity store and key as the lookup in onBindingReady, so the factory runs
     * only if nothing is stored there yet.
     */
    private fun createRelatedTabViewModel(): PelvaDorViewModel =
        ViewModelProviders
            .of(
                requireActivity(),
                LazyViewModelFactory {
                    newRelatedTabViewModelWithFeed()
                },
            ).get(
                FeedTileLogger.FeedType.PRODUCT_DETAIL_RELATED_TAB.toString(),
                PelvaDorViewModel::class.java,
            )

    /**
     * Used only with the new layout. On the overview both flags follow isTopReached and its
     * inverse, while the related tab always passes true first and only the second flag tracks
     * scrolling.
     */
    private fun refreshTabVisibility() {
        when (selectedTab) {
            Tab.OVERVIEW -> {
                binding.productDetailsSearchHeaderLayout.setCustomTabLayoutVisible(
                    overviewViewModel.isTopReached,
                    !overviewViewModel.isTopReached,
                )
            }
            Tab.RELATED -> {
                binding.productDetailsSearchHeaderLayout.setCustomTabLayoutVisible(
                    true,
                    !overviewViewModel.isTopReached,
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

    /**
     * A null product id becomes an empty string. The data source gets the renderer keys of
     * pelvaDor, which builds the adapter on first use.
     */
    private fun createPelvaDorRepository(): FeedViewModelDelegate<VideosPelvaDorState> =
        FeedViewModelDelegate(
            VideosPelvaDorDataSource(
                baseActivity.productId.orEmpty(),
                pelvaDor.rendererKeys,
            ),
        )

    companion object
}
