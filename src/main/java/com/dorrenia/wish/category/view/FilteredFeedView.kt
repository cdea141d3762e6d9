/*
 * Shows a product feed filtered by one WishFilter tab, with a row of filter pills pinned in a
 * motion header above the list. bindFeed stores the tab, feed id and navigator, wires the header
 * animation and then calls initialize(), and the lazy viewModel and itemAdapter read those fields
 * when they are first used. The view model is scoped to the hosting activity and keyed by feed id.
 * Building it also builds the adapter, because its data source needs the adapter's renderer keys.
 * A state update can add the pill row once, and the pills then push the selected filters back into
 * the view model.
 */
package com.dorrenia.wish.category.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.binding.MotionListBinding2
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.browse.BindableFeedView
import com.dorrenia.wish.activity.browse.FeedLayoutViews
import com.dorrenia.wish.activity.browse.TabFilterNavigator
import com.dorrenia.wish.api.model.WishFilter
import com.dorrenia.wish.ui.loading.LoadingPageView
import com.dorrenia.wish.ui.universalfeed.view.UniversalFeedAdapter
import com.dorrenia.wish.ui.universalfeed.view.UniversalFeedView
import config.ExperimentDataCenter
import app.login.DialogQueue
import feed.builder.setAllRenderers
import app.feed.items.FeedItem
import feed2.FeedData
import feed2.FeedModule
import feed2.FeedTileLogger
import feed.state2.FeedViewModelDelegate
import feed.state2.FilterProvider
import app.feed.FilterSortFeedViewModel
import app.feed.FilterSortFeedViewModelDataSource
import app.feed.FilterSortFeedViewState
import app.filter.FilterPillsView
import app.image2.ImagePrefetcher
import app.livedata.LazyViewModelFactory
import app.livedata.ObserverAttachListener
import app.ui.extensions.gridSpanCount
import app.ui.extensions.showQueuedDialogOnIdle
import app.text2.requireBaseActivity
import app.text2.getStringRes
import app.text2.layoutInflater
import app.text2.setVisible

open class FilteredFeedView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : UniversalFeedView<FeedItem, FilterSortFeedViewState, FilterSortFeedViewModel>(context, attrs, defStyle),
    BindableFeedView,
    LoadingPageView.Listener {

    // Set only through bindFeed; reading it earlier throws, because it is lateinit.
    lateinit var tab: WishFilter
        private set
    // Used both as the view model key and in the adapter's FeedData, so it must be set before
    // either lazy value is first read.
    protected lateinit var feedId: String
    lateinit var tabSelector: TabFilterNavigator
    // Non-null once the pill row has been added; addPinnedFilterView checks it so the row is added
    // only once, and destroy2 resets it.
    var pinnedFilterView: FilterPillsView? = null

    private val imagePrefetcher = ImagePrefetcher()
    // Handed to showQueuedDialogOnIdle on the list in bindFeed.
    private val baseFeedConfig = DialogQueue.getInstance("base_product_feed")

    // The getter builds a new provider on every read. Its filterSource reads viewModel only when
    // asked, so creating the provider does not create the view model.
    private val filterProviderManager: FilterProvider<WishFilter>
        get() = object : FilterProvider<WishFilter> {
            override val filterSource get() = viewModel
        }

    override val viewModel: FilterSortFeedViewModel by lazy { resolveViewModel() }

    override val itemAdapter: UniversalFeedAdapter by lazy { createItemAdapter(this) }

    // Assigned in init: the layout is inflated with no parent, then its recycler, header and
    // content views are wrapped in FeedLayoutViews.
    final override val binding: FeedLayoutViews

    init {
        val newBinding = MotionListBinding2.inflate(layoutInflater, null, false)
        binding = FeedLayoutViews(
            newBinding.recyclerView,
            newBinding.headerLayout,
            newBinding.contentLayout,
        )
    }

    // Returns early when a row already exists or the state has no filter groups, so a later state
    // that carries groups can still add it. The observer ignores null lists and otherwise copies
    // the selected filters into viewModel.filters. It is registered with observeForever and paired
    // with an ObserverAttachListener on this view. The header container is then made visible and
    // gets the pill view.
    private fun addPinnedFilterView(state: FilterSortFeedViewState) {
        if (pinnedFilterView != null) {
            return
        }
        val pinnedFilterGroups = state.filterGroups
        if (pinnedFilterGroups.isNullOrEmpty()) {
            return
        }
        FilterPillsView(context).apply {
            setup(pinnedFilterGroups)
            val filtersObserver = Observer<List<WishFilter>?> {
                if (it == null) {
                    return@Observer
                }
                this@FilteredFeedView.viewModel.filters = it
            }
            selectedFilters.observeForever(filtersObserver)
            this@FilteredFeedView.addOnAttachStateChangeListener(
                ObserverAttachListener(selectedFilters, filtersObserver),
            )
            this@FilteredFeedView.pinnedFilterView = this
            this@FilteredFeedView.binding.headerContainer.setVisible()
            this@FilteredFeedView.binding.headerContainer.addView(this)
        }
    }

    /** Both the loading page's manager and its listener declare it; the manager's answer is taken. */
    override fun retryLoading(): Boolean = super<UniversalFeedView>.retryLoading()

    // Empties the header and clears pinnedFilterView, so a later state change can build the pill
    // row again.
    override fun destroy2() {
        super.destroy2()
        binding.headerContainer.removeAllViews()
        pinnedFilterView = null
    }

    override fun bindFeed(tab: WishFilter, tabSelector: TabFilterNavigator, feedData: FeedData) {
        // These fields must be set before initialize(), because the lazy viewModel and itemAdapter
        // read them.
        this.tab = tab
        feedId = tab.filterId
        this.tabSelector = tabSelector
        noItemsMessage = getStringRes(R.string.filters_empty_state_message)

        // Queues baseFeedConfig's dialogs to show when the list goes idle. If the root is a
        // MotionLayout, the experiment flag turns its start transition on or off; any other root
        // skips that step.
        binding.recycler.showQueuedDialogOnIdle(baseFeedConfig)
        (binding.root as? MotionLayout)
            ?.getTransition(R.id.start)
            ?.setEnabled(ExperimentDataCenter.isHideFilterOnScrollUpEnabled())

        // Forward touches on the list to the motion layout so it can animate the header
        binding.recycler.setOnTouchListener { _, event ->
            binding.root.onTouchEvent(event)
            // Returning false leaves the event unconsumed, so the list still scrolls after the
            // motion layout has seen it.
            false
        }

        // Runs last, after every field the lazy members read has been set.
        super.initialize()
    }

    // The base class handles the state first; a null state stops before the pill row is touched.
    override fun onStateChanged(state: FilterSortFeedViewState?) {
        super.onStateChanged(state)
        if (state == null) {
            return
        }

        addPinnedFilterView(state)
    }

    private companion object {
        /**
         * Reads feedId, tabSelector, imagePrefetcher and a fresh filter provider from the view, so
         * it throws if bindFeed has not yet set the lateinit fields.
         */
        private fun createItemAdapter(view: FilteredFeedView): UniversalFeedAdapter {
            val feedData = FeedData(
                FeedTileLogger.FeedType.FILTERED_FEED.toString(),
                view.feedId,
                "none",
                FeedModule.CATEGORY_PRODUCT_LISTING_PAGE,
                null,
            )
            val adapter = UniversalFeedAdapter()
            adapter.setAllRenderers(
                feedData,
                view.tabSelector,
                view.imagePrefetcher,
                null,
                view.filterProviderManager,
            )
            return adapter
        }

        /**
         * Fetches from the activity's ViewModelProvider under the feed id key, so views with the
         * same feed id in one activity share one instance. The factory is asked only when no model
         * is stored under that key.
         */
        private fun FilteredFeedView.resolveViewModel(): FilterSortFeedViewModel {
            val activity = requireBaseActivity()
            val currentFeedId = feedId
            val provider = ViewModelProviders.of(activity, LazyViewModelFactory { createFeedViewModel() })
            return if (currentFeedId != null) {
                provider.get(currentFeedId, FilterSortFeedViewModel::class.java)
            } else {
                provider.get(FilterSortFeedViewModel::class.java)
            }
        }

        /**
         * Reading itemAdapter.rendererKeys forces the lazy adapter to be built before the view
         * model. The data source also gets the grid span count and the feed id.
         */
        private fun FilteredFeedView.createFeedViewModel(): FilterSortFeedViewModel {
            val config = FilterSortFeedViewModelDataSource(
                gridSpanCount,
                feedId,
                itemAdapter.rendererKeys,
            )
            return FilterSortFeedViewModel(FeedViewModelDelegate(config))
        }
    }
}
