/*
 * Shows search results in a feed, either for a text query with tab and filter context (bindFeed)
 * or for an image (bindImageSearch). Either bind method stores its inputs and then calls
 * super.initialize(). After that, every view-model state update reaches onStateChanged. The first
 * state that carries filter groups or extra queries builds pinned header views, and their LiveData
 * selections are fed back into the view model. Product taps go through a custom binder that can
 * put an age check in front of age-restricted items. When the host is SearchFeedActivity, details
 * are opened for a result. The lazy adapter and view model read fields set by the bind methods, so
 * one of those methods must run before either is touched.
 */
package com.dorrenia.wish.ui.universalfeed.view

import analytics.EventLogger
import app.binding.MotionListBinding
import app.rennerel.GarrofenPdpLauncher
import app.rennerel.GarrofenPdpSourceProvider
import app.feed.events.ItemCounter
import app.feed.items.FeedItem
import app.feed.state.SearchFeedViewState
import app.filter.FilterPillsView
import app.livedata.LazyViewModelFactory
import app.livedata.ObserverAttachListener
import app.login.DialogQueue
import app.search.ExtraSearchQueriesView
import analytics.amplitude.EventLogger as AmplitudeEventLogger
import app.text2.findBaseActivity
import app.text2.getBaseActivity
import app.text2.layoutInflater
import app.text2.getStringRes
import app.text2.setVisible
import app.text2.getAppCompatActivity
import app.ui.extensions.gridSpanCount
import app.ui.extensions.showQueuedDialogOnIdle
import app.elvelin.clickLog
import app.garrofen.FeedTileView
import app.carousel3.FeedProductBinder
import feed.builder.setAllRenderers
import feed.state2.FeedViewModelDelegate
import feed.state2.FilterSource
import feed.state2.FilterProvider
import feed.state2.SearchUniversalFeedDataSource
import feed.state2.SearchUniversalFeedViewModel
import feed2.FeedData
import feed2.FeedTileLoggerData
import search.populateSearchFeed
import tracking.FeedInteractionTracker
import config.AppContext
import config.ExperimentDataCenter
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.browse.FeedLayoutViews
import com.dorrenia.wish.activity.browse.TabFilterNavigator
import com.dorrenia.wish.activity.bralelio.feedtoaster.BraleLioToasterDialog
import com.dorrenia.wish.activity.feed.search.SearchFeedActivity
import com.dorrenia.wish.api.model.WishFilter
import com.dorrenia.wish.api.model.WishFilterGroup
import com.dorrenia.wish.dialog.ageverification.AgeVerificationGate
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.loading.LoadingPageView
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.util.AttributeSet
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

/** A view representing a search feed with filters. */
open class SearchUniversalFeedView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : UniversalFeedView<FeedItem, SearchFeedViewState, SearchUniversalFeedViewModel>(
    context, attrs, defStyle
), LoadingPageView.Listener {

    // Set only by bindFeed. Image-search binding leaves it unset, which is why onStateChanged
    // reads it only when imageData is null.
    lateinit var tab: WishFilter
        private set
    // Passed to the adapter renderers and to populateSearchFeed, and in both cases only for text
    // search.
    lateinit var tabSelector: TabFilterNavigator
    // bindFeed takes it from the tab's filter id. bindImageSearch takes it from feedData, or falls
    // back to IMAGE_SEARCH_PAGE_ID. createViewModel uses it as the key for the view model.
    protected lateinit var feedId: String
    private lateinit var feedData: FeedData
    protected lateinit var query: String
    // A non-null value marks image-search mode. It switches off the tab selector, the
    // populateSearchFeed headers and the text-search answer.
    private var imageData: Bitmap? = null
    // Read only once, when the data source is built inside createViewModel. Changing it later has
    // no effect on an existing view model.
    var initialSelectedFilterIds: List<String>? = null
    // Becomes sticky true once any state carries an empty-results filter spec. After that, every
    // state logs an impression until the user changes the pinned filters.
    private var emptyResultsFilterApplied: Boolean = false
    // Created at most once by setupFilterViews, and only if the state lists extra queries.
    var pinnedExtraQueryBanner: ExtraSearchQueriesView? = null
    // Created at most once by setupFilterViews, and only if the state has top-level filter groups.
    var pinnedFilterView: FilterPillsView? = null

    var source: String? = null

    private val interactionTracker = FeedInteractionTracker()

    // Toaster dialogs are enqueued here with trigger positions. The recycler then shows them
    // through showQueuedDialogOnIdle.
    private val dialogQueue: DialogQueue = DialogQueue.getInstance("base_product_feed")

    // Built on first access from feedData, imageData and tabSelector, so one of the bind methods
    // must have set those first. The filter provider's getter builds a fresh source on every read,
    // so it always reflects the current pill selections.
    override val itemAdapter: UniversalFeedAdapter by lazy {
        UniversalFeedAdapter().apply {
            setAllRenderers(
                feedData = feedData,
                tabSelector = if (imageData == null) tabSelector else null,
                filterProviderManager = object : FilterProvider<WishFilter> {
                    override val filterSource get() = createPinnedFilterSource()
                },
                productInteractionHandlerV2 = getInteractionHandler(),
                productTrayExtraCallback = productTrayCloseListener,
            )
        }
    }

    // Creation reads feedId, query, source, initialSelectedFilterIds and the adapter's renderer
    // keys. It must not run before bindFeed or bindImageSearch.
    override val viewModel: SearchUniversalFeedViewModel by lazy {
        createViewModel()
    }

    // Inflated at construction with no parent. Only the recycler, the fixed header container and
    // the root container are kept.
    override val binding: FeedLayoutViews = MotionListBinding.inflate(layoutInflater, null, false).let {
        FeedLayoutViews(it.recycler, it.fixedHeaderContainer, it.rootContainer)
    }

    // Passed to populateSearchFeed as its callback, so headers built there can clear the pill
    // selections.
    private fun resetPinnedFilterView() {
        pinnedFilterView?.clearSelections()
    }

    // A new provider is built on each read, and the value is null when the experiment flag is off.
    private val garrofenPdpManager: GarrofenPdpSourceProvider?
        get() = if (ExperimentDataCenter.getInstance().isGarrofenModeEverywhereV2) {
            // The provider sets the garrofen title as the view model query each time it is invoked.
            GarrofenPdpSourceProvider {
                val pdpViewModel = viewModel
                pdpViewModel.setQuery(getStringRes(R.string.garrofen_mode_everywhere_search_feed_title))
                pdpViewModel
            }
        } else {
            null
        }

    // Product binder used by the adapter. It tags details intents as coming from this feed and
    // routes them through the activity-result mechanism.
    private fun getInteractionHandler(): FeedProductBinder {
        return object : FeedProductBinder(feedData, garrofenPdpManager = garrofenPdpManager) {

            /**
             * The extra added here is what shouldInterceptIntent checks to spot intents built by
             * this binder.
             */
            override fun newProductDetailsIntent(context: Context, productId: String, loggerData: FeedTileLoggerData): Intent {
                return super.newProductDetailsIntent(context, productId, loggerData).apply {
                    putExtra("detail_from_search_feed", true)
                }
            }

            /**
             * Returning true tells the binder that the intent has already been started with a
             * result listener. Untagged intents, or any other context, fall through.
             */
            override fun shouldInterceptIntent(ctx: Context, intent: Intent): Boolean {
                if (ctx is SearchFeedActivity && intent.hasExtra("detail_from_search_feed")) {
                    ctx.startActivityForResult(intent, ctx.registerActivityResultListener(pdpResultCallback))
                    return true
                }
                return false
            }

            /**
             * The related-recommendation load starts before any age decision. Products that need
             * no age check, or a context with no base activity, take the default click path. So
             * does a stored consent value of true. Otherwise the gate is shown, and both dismissal
             * and verification open the details page. Only verification adds the skip flag.
             */
            override fun onClick(position: Int, item: FeedItem.ProductEntryItem, view: FeedTileView) {

                if (view.context != null) {
                    viewModel.loadRelatedRecommendationInBackground(item.product.productId, position)
                }

                fun openProductDetails(context: Context, skipAgeVerificationDialog: Boolean) {
                    val product = item.product
                    val filterLogInfo = product.logInfo

                    // If the product log info names a recommendation data source, logging uses a
                    // copy of feedData with that value as the feedId. For example,
                    // "log_recommendation_data_source" = "recs" logs under feedId "recs". The
                    // view's own feedData is never changed.
                    val logRecommendationDataSource = filterLogInfo?.get("log_recommendation_data_source")
                    val logFeedData = if (logRecommendationDataSource != null) {
                        this@SearchUniversalFeedView.feedData.copy(feedId = logRecommendationDataSource)
                    } else {
                        this@SearchUniversalFeedView.feedData
                    }

                    val loggerData = clickLog(filterLogInfo, position, logFeedData)
                    val detailsIntent = newProductDetailsIntent(
                        context,
                        product.productId,
                        loggerData
                    ).apply {
                        if (skipAgeVerificationDialog) {
                            putExtra("ArgSkipAgeVerificationDialog", true)
                        }
                    }

                    // Inside SearchFeedActivity, the result is routed to pdpResultCallback. Other
                    // contexts just start the activity.
                    if (context is SearchFeedActivity) {
                        context.startActivityForResult(
                            detailsIntent,
                            context.registerActivityResultListener(pdpResultCallback)
                        )
                    } else {
                        context.startActivity(detailsIntent)
                    }
                }

                val ctx = view.context
                val baseActivity = findBaseActivity(view)
                if (ctx == null || baseActivity == null || !item.product.shouldRequireAgeVerification) {
                    super.onClick(position, item, view)
                    return
                }

                val ageConsentInfo = AppContext.getInstance().ageConsentInfo
                if (ageConsentInfo != null && ageConsentInfo.value) {
                    super.onClick(position, item, view)
                    return
                }

                AgeVerificationGate.showAgeVerificationIfNeeded(
                    activity = baseActivity,
                    requiresAgeVerification = true,
                    onDismiss = { openProductDetails(ctx, skipAgeVerificationDialog = false) },
                    onVerified = { openProductDetails(ctx, skipAgeVerificationDialog = true) }
                )
            }
        }
    }

    // A new listener is created on each read. Only a result code equal to
    // SearchFeedActivity.launchId triggers attachLoadErrorHandler.
    private val pdpResultCallback: BaseActivity.ActivityResultListener
        get() = BaseActivity.ActivityResultListener { _, _, resultCode, _ ->
            if (resultCode == SearchFeedActivity.launchId) {
                viewModel.attachLoadErrorHandler()
            }
        }

    // Handed to the adapter as the product tray callback. reset removes the view model's pending
    // item, and the count is the view model's columnCenter.
    private val productTrayCloseListener: ItemCounter
        get() = object: ItemCounter {
            override fun reset() {
                viewModel.removePendingItem()
            }

            override fun getCount(): Int {
                return viewModel.columnCenter
            }
        }

    // Gathers the log info of every filter in the state, groups values by key and joins each group
    // with commas. For example, filters {k:1} and {k:2, m:3} send {k:"1,2", m:"3"}. A null state
    // or a state without filters sends an empty map.
    private fun logEmptyStateImpressions(state: SearchFeedViewState?) {
        val pairsSequence = state?.filters?.asSequence()?.flatMap { filter -> getLogInfoEntries(filter) }
        val logEntries = pairsSequence
            ?.groupBy(keySelector = { it.key }, valueTransform = { it.value })
            ?.mapValues { (_, values) -> values.joinToString(",") }
        EventLogger.TrackingEvent.IMPRESSION_FILTER_EMPTY_STATE_BANNER.sendWithExtras(logEntries ?: emptyMap<String, String>())
    }

    // Collects the default-selected filters from all groups, in group order. The list is set on
    // the view model even when it is empty.
    private fun selectDefaultFilters(topLevelFilters: List<WishFilterGroup>) {
        val allInitialSelectedFilters: MutableList<WishFilter> = ArrayList()
        for (group in topLevelFilters) {
            val initialSelectedFilters = group.filters.filter(WishFilter::isSelectedByDefault)
            if (initialSelectedFilters.isNotEmpty()) {
                allInitialSelectedFilters.addAll(initialSelectedFilters)
            }
        }
        viewModel.setFilters(allInitialSelectedFilters)
    }

    // Each header view is built only while its field is null and the state has data for it. Later
    // states leave existing headers untouched.
    private fun setupFilterViews(state: SearchFeedViewState) {
        if (pinnedFilterView == null) {
            val info = state.searchExtraInfo
            val topLevelFilters = info?.searchFilter?.childFilterGroups
            if (!topLevelFilters.isNullOrEmpty()) {
                selectDefaultFilters(topLevelFilters)
                val filterView = FilterPillsView(context)
                filterView.setup(
                    filters = topLevelFilters,
                    extraInfo = info
                )
                val selectedFilters = filterView.selectedFilters
                // Every new pill selection goes to the view model and is logged as a filtered
                // search. The first change after an empty-results state also clears the headers
                // and drops the spec.
                val filterViewObserver = Observer { newValue: List<WishFilter>? ->
                    if (newValue != null) {
                        if (emptyResultsFilterApplied) {
                            headerManager.clearHeaders()
                            info?.emptyResultsFilterSpec = null
                            emptyResultsFilterApplied = false
                        }
                        viewModel.applyFilters(newValue.filterNotNull())
                        AmplitudeEventLogger.logSearchResults(true, this@SearchUniversalFeedView.query, newValue)
                    }
                }
                // The observer is registered forever, so it keeps getting updates whatever the
                // lifecycle state. The ObserverAttachListener ties the registration to this view's
                // attach state.
                selectedFilters.observeForever(filterViewObserver)
                this.addOnAttachStateChangeListener(ObserverAttachListener(selectedFilters, filterViewObserver))
                pinnedFilterView = filterView
                binding.headerContainer.setVisible()
                binding.headerContainer.addView(pinnedFilterView)
            }
        }
        if (pinnedExtraQueryBanner == null) {
            val info = state.searchExtraInfo
            val extraQueries = info?.extraSearchQueries
            if (!extraQueries.isNullOrEmpty()) {
                val queriesView = ExtraSearchQueriesView(context)
                queriesView.setup(extraQueries)
                val selectedExtraQueries = queriesView.selectedExtraQueries
                val extraQueriesObserver =
                    Observer { filterSelections: Map<String, List<String>>? ->
                        if (filterSelections != null) {
                            // The extra-query selections are passed on as a map from keys to lists
                            // of values, without changes.
                            viewModel.setFilterSelections(filterSelections)
                        }
                    }
                selectedExtraQueries.observeForever(extraQueriesObserver)
                this.addOnAttachStateChangeListener(ObserverAttachListener(selectedExtraQueries, extraQueriesObserver))
                pinnedExtraQueryBanner = queriesView
                binding.headerContainer.setVisible()
                binding.headerContainer.addView(pinnedExtraQueryBanner)
            }
        }
    }

    // Does nothing if no bitmap was given.
    private fun searchByImage(imageData: Bitmap?, query: String?) {
        if (imageData != null) {
            viewModel.applyImageSearch(imageData, query)
        }
    }

    /**
     * Initializes the search feed.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun bindFeed(
        tab: WishFilter,
        tabSelector: TabFilterNavigator,
        query: String?,
        feedData: FeedData,
        source: String?,
        initialSelectedFilterIds: List<String>?
    ) {
        // All fields must be stored before super.initialize(), because the lazy adapter and view
        // model read them.
        this.tab = tab
        feedId = tab.filterId
        this.tabSelector = tabSelector
        this.query = query ?: ""
        this.feedData = feedData
        this.source = source
        this.initialSelectedFilterIds = initialSelectedFilterIds

        // Update no items message
        noItemsMessage = getStringRes(R.string.no_items_found_check_back_later_please)
        shouldShowContentWhenEmpty = true
        // Lets queued toaster dialogs appear once the list is idle.
        binding.recycler.showQueuedDialogOnIdle(dialogQueue)

        (binding.root as? MotionLayout)?.let { motionLayout ->
            motionLayout.getTransition(R.id.search)?.run {
                // The search transition is on or off according to the hide-filter-on-scroll
                // experiment, and only when the root is a MotionLayout.
                this.setEnabled(ExperimentDataCenter.getInstance().isHideFilterOnScrollUpEnabled())
            }
        }

        // Touches on the list also drive the motion layout
        binding.recycler.setOnTouchListener { _, event ->
            binding.root.onTouchEvent(event)
            // Returning false leaves the touch unconsumed, so the recycler still scrolls while the
            // motion layout tracks the same events.
            false
        }


        super.initialize()

        // Pushes loaded items to a visible garrofen details fragment, only when loading is complete
        // and there is at least one item.
        if (ExperimentDataCenter.getInstance().isGarrofenModeEverywhereV2) {
            // Observes forever and is tied to the attach state, in the same way as the filter
            // observers.
            val state = viewModel.state
            val stateObserver = Observer<SearchFeedViewState> { newState ->
                if (newState == null) {
                    return@Observer
                }

                val pdpFragment = GarrofenPdpLauncher.findFragment(getBaseActivity())
                if (newState.isLoadingComplete && newState.items.isNotEmpty() && pdpFragment != null && pdpFragment.isVisible) {
                    pdpFragment.updateFeedItems(newState.items)
                }
            }
            state.observeForever(stateObserver)
            addOnAttachStateChangeListener(ObserverAttachListener(state, stateObserver))
        }
    }

    // Sets up image-search mode. Tab and tabSelector stay unset, and the image search starts only
    // after the base initialization.
    fun bindImageSearch(
        imageData: Bitmap,
        query: String?,
        feedData: FeedData,
        source: String?
    ) {
        this.query = query ?: ""
        this.feedData = feedData
        this.source = source
        this.imageData = imageData

        // A feedData without a feedId yields the key "image_search", so its view model is shared
        // under that key.
        feedId = feedData.feedId ?: IMAGE_SEARCH_PAGE_ID

        // Update no items message
        noItemsMessage = getStringRes(R.string.no_items_found_check_back_later_please)
        shouldShowContentWhenEmpty = true
        binding.recycler.showQueuedDialogOnIdle(dialogQueue)

        super.initialize()
        searchByImage(this.imageData, query)
    }

    // Rebuilds the pill adapter and applies every raw selected filter again, across all groups,
    // with nulls removed. Without pinned pills a retry does nothing here.
    override fun onRetry() {
        pinnedFilterView?.let {
            it.resetAdapter()
            val allFilters: List<WishFilter?> = it.selectedFiltersRaw
                .values.flatten()
            viewModel.applyFilters(allFilters.filterNotNull())
        }
    }

    override fun onStateChanged(state: SearchFeedViewState?) {
        super.onStateChanged(state)

        if (state == null) return

        setupFilterViews(state)

        // Once true, the flag stays true even if later states no longer carry the spec, until a
        // filter change resets it.
        emptyResultsFilterApplied = emptyResultsFilterApplied || state.searchExtraInfo?.emptyResultsFilterSpec != null
        if (emptyResultsFilterApplied) {
            logEmptyStateImpressions(state)
        }

        // Header population depends on the tab and tabSelector, which are set only for text
        // search.
        if (imageData == null) {
            populateSearchFeed(
                headerManager,
                tab,
                state.searchExtraInfo,
                context,
                tabSelector,
                query
            ) {
                resetPinnedFilterView()
            }
        }

        // Both toaster specs, if present, are queued as BraleLioToasterDialog at their own trigger
        // positions.
        state.searchExtraInfo?.braleLioToasterSpec?.let {
            dialogQueue.enqueue(it.triggerPosition,
                BraleLioToasterDialog.newInstance(it)
            )
        }

        state.searchExtraInfo?.obraLorToasterSpec?.let {
            dialogQueue.enqueue(it.triggerPosition,
                BraleLioToasterDialog.newInstance(it)
            )
        }
    }

    /** Both the loading page's manager and its listener declare it; the manager's answer is taken. */
    override fun retryLoading(): Boolean = super<UniversalFeedView>.retryLoading()

    // Text search is defined purely by the lack of image data.
    override fun isTextSearch(): Boolean {
        return imageData == null
    }

    // A filter without log info adds no entries to the impression event.
    private fun getLogInfoEntries(filter: WishFilter): Sequence<Map.Entry<String, String>> {
        val logInfo = filter.logInfo
        return if (logInfo == null) emptySequence()
        else logInfo.asSequence()
    }

    // The filters list is read when the object is built, so each source is a snapshot of the
    // current pill selections.
    private fun createPinnedFilterSource(): FilterSource<WishFilter> {
        return object : FilterSource<WishFilter> {
            override val filters: List<WishFilter> =
                pinnedFilterView?.selectedFiltersRaw?.values?.flatten() ?: emptyList()
        }
    }

    // The view model is scoped to the hosting AppCompatActivity and keyed by feedId. Views with
    // the same feedId in one activity therefore share one instance, and the factory runs only when
    // none exists.
    private fun createViewModel(): SearchUniversalFeedViewModel {
        return ViewModelProviders.of(context.getAppCompatActivity(), LazyViewModelFactory {
            SearchUniversalFeedViewModel(
                FeedViewModelDelegate(SearchUniversalFeedDataSource(gridSpanCount, feedId, itemAdapter.rendererKeys, query, source, initialSelectedFilterIds))
            )
        }).run {
            feedId?.let { this.get(feedId, SearchUniversalFeedViewModel::class.java) }
                ?: get(SearchUniversalFeedViewModel::class.java)
        }
    }

    companion object {
        /**
         * Fallback feedId and view model key for image searches whose feedData has no feedId.
         */
        const val IMAGE_SEARCH_PAGE_ID = "image_search"
    }
}
