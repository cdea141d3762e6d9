/*
 * Shows one category's product feed with filtering and sorting, as a feed view backed by its own
 * FilterSortFeedViewModel. setup must run first: it stores the category id, the tab flag and the
 * shared delegate that the lazy adapter and both view models read, then initializes and refreshes
 * the feed. A BrowseFilterViewModel scoped to the activity is shared with the other category
 * views, and the two models exchange filter groups, applied filters and pending saved state
 * through it. That exchange only happens while the shared model's selected tab or title equals
 * this view's category. Every LiveData here is observed with observeForever, and each observer is
 * paired with an ObserverAttachListener added as an attach-state listener.
 */
package com.dorrenia.wish.activity.category.tabbedCategories.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.categories.CategoriesExtraInfo
import app.rennerel.GarrofenPdpLauncher
import app.rennerel.GarrofenPdpSourceProvider
import app.categories.feed.CategoryFeed
import browse.filters.BrowseFilterViewModel
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.browse.AppliedFeedFilterInfo
import com.dorrenia.wish.activity.browse.FeedLayoutViews
import com.dorrenia.wish.activity.category.LandingPageActivity
import com.dorrenia.wish.api.model.WishCategory
import com.dorrenia.wish.api.model.WishFilter
import com.dorrenia.wish.api.model.WishFilterGroup
import com.dorrenia.wish.ui.activities.common.DrawerActivity
import com.dorrenia.wish.ui.universalfeed.view.UniversalFeedAdapter
import com.dorrenia.wish.ui.universalfeed.view.UniversalFeedView
import config.ExperimentDataCenter
import feed2.FeedData
import app.feed.items.FeedItem
import feed.builder.setAllRenderers
import feed.state2.FeedViewModelDelegate
import feed.state2.FilterProvider
import app.ui.extensions.createFeedHolder
import app.ui.extensions.gridSpanCount
import app.feed.FilterSortFeedViewModel
import app.feed.FilterSortFeedViewModelDataSource
import app.feed.FilterSortFeedViewState
import app.livedata.LazyViewModelFactory
import app.livedata.ObserverAttachListener
import calsara.ProviderHolder
import app.text2.findBaseActivity
import app.text2.getStringRes
import app.text2.requireBaseActivity

class UniversalCategoryFeedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : UniversalFeedView<FeedItem, FilterSortFeedViewState, FilterSortFeedViewModel>(context, attrs, defStyle) {

    lateinit var domain: String
    /**
     * Set only in setup, and read by the lazy adapter and the view model data source, so touching
     * either before setup throws UninitializedPropertyAccessException.
     */
    private lateinit var feedCategory: String
    private var hasTabs = false
    lateinit var tab: WishCategory
        private set
    /**
     * Read only inside the factory of the shared view model, so it must be assigned before
     * sharedViewModel is first accessed.
     */
    lateinit var sharedViewModelDelegate: CategoryFeed

    private val feedBinding: FeedLayoutViews = createFeedHolder()

    override val binding: FeedLayoutViews
        get() = feedBinding

    /**
     * The adapter is built on first access rather than in the constructor because the page name
     * and the FeedData origin depend on hasTabs and feedCategory, which exist only after setup.
     */
    private val feedAdapter: UniversalFeedAdapter by lazy {
        val adapter = UniversalFeedAdapter()

        val feedPageName = if (hasTabs) {
            "tabbed_category_page_module"
        } else {
            "product_listing_page_module"
        }

        val feedOrigin = feedCategory
        // This requires the host activity to be a LandingPageActivity, and the cast throws
        // otherwise; a null feedData leaves extraInfo null.
        val extraInfo = (findBaseActivity() as LandingPageActivity).feedData?.module
        val feedData =
            FeedData(feedPageName, feedOrigin, "none", extraInfo, feedCategory)

        adapter.setAllRenderers(
            feedData = feedData,
            filterProviderManager = filterProviderManager,
            browsonomyProviderManager = browsonomyProviderManager,
            garrofenPdpManager = garrofenPdpManager
        )
        adapter
    }

    override val itemAdapter: UniversalFeedAdapter get() = feedAdapter

    /**
     * A fresh holder is created on each read, and its provider getter reaches sharedViewModel only
     * when a renderer asks, so the shared model is not forced into existence here.
     */
    private val browsonomyProviderManager: ProviderHolder<CategoriesExtraInfo>
        get() = object : ProviderHolder<CategoriesExtraInfo> {
            override val provider get() = sharedViewModel
        }

    private val filterProviderManager: FilterProvider<WishFilter>
        get() = object : FilterProvider<WishFilter> {
            override val filterSource get() = viewModel
        }

    /**
     * The experiment flag is checked on each read, but the adapter reads this once when it is
     * built, so the feed keeps the result from that moment.
     */
    private val garrofenPdpManager : GarrofenPdpSourceProvider?
        get() = if (ExperimentDataCenter.getInstance().isGarrofenModeEverywhereV2)
        {
            // Each time the provider returns the view model it sets the tab id, falling back to
            // this view's own category id when no tab is selected.
            GarrofenPdpSourceProvider { viewModel.apply {
                categoryId = sharedViewModel.getTitle() ?: feedCategory
            }}
        } else {
            null
        }

    private val feedViewModel : FilterSortFeedViewModel by lazy {
        createViewModel()
    }

    override val viewModel: FilterSortFeedViewModel get() = feedViewModel

    /**
     * The model is scoped to the activity, so every category view in the same activity receives
     * one instance, and the factory runs only for the first caller, with that caller's delegate.
     */
    private val sharedViewModel : BrowseFilterViewModel by lazy {
        createSharedViewModel()
    }

    private fun createSharedViewModel() : BrowseFilterViewModel{
        return ViewModelProviders.of(
            requireBaseActivity(),
            LazyViewModelFactory {
                BrowseFilterViewModel(sharedViewModelDelegate)
            }
        ).get(BrowseFilterViewModel::class.java)
    }

    private fun createViewModel() = FilterSortFeedViewModel(feedViewModelDelegate)

    /**
     * A new delegate is built on each read, and only createViewModel reads it. Passing
     * itemAdapter.rendererKeys forces the adapter to be created before the view model.
     */
    private val feedViewModelDelegate : FeedViewModelDelegate<FilterSortFeedViewState>
        get() = FeedViewModelDelegate(
            FilterSortFeedViewModelDataSource(
                gridSpanCount,
                feedCategory,
                itemAdapter.rendererKeys,
                isCategoryNavPage = true,
                page = if (hasTabs) {
                    "TABBED_CATEGORIES_PAGE"
                } else {
                    "CATEGORIES_COLLECTION_PAGE"
                }
            )
        )

    /**
     * When the selected tab becomes this category, any pending saved state is taken from the
     * shared model and restored into this view's model. Taking it ensures another view cannot
     * restore it again.
     */
    private fun observeFeedCategory() {
        val liveData = sharedViewModel.selectedTab
        val observer = Observer<String?> { s ->
            if (s == feedCategory) {
                // restore the stored state in saved state object
                val savedState = sharedViewModel.takePendingRequest()
                if (savedState != null) {
                    viewModel.restoreState(savedState)
                }
            }
        }
        liveData.observeForever(observer)
        addOnAttachStateChangeListener(ObserverAttachListener(liveData, observer))
    }

    /**
     * Copies filters applied through the shared model into this view's model, but only when the
     * shared title is this category. The inequality check skips reassigning filters that are
     * already identical.
     */
    private fun observeSharedFilters() {
        val liveData = sharedViewModel.getBrowseTabState()
        val observer = Observer<AppliedFeedFilterInfo?> {
            if (it != null) {
                if (sharedViewModel.getTitle() == feedCategory && viewModel.filters != it.filters) {
                    viewModel.filters = it.filters
                }
            }
        }
        liveData.observeForever(observer)
        addOnAttachStateChangeListener(ObserverAttachListener(liveData, observer))
    }


    /**
     * Registered only in tabbed mode, so each tab switch republishes this view's filter groups if
     * it is the newly selected tab.
     */
    private fun observeTabChanges() {
        val liveData = sharedViewModel.selectedTab
        val observer = Observer<String?> { s ->
            applyFiltersForTab(s)
        }
        liveData.observeForever(observer)
        addOnAttachStateChangeListener(ObserverAttachListener(liveData, observer))
    }

    /**
     * Publishes filter groups once a load completes with no filters applied and nextOffset is at
     * most 30. For example, nextOffset 30 publishes and nextOffset 60 does not, so later pages do
     * not repeat the publish.
     */
    override fun onStateChanged(state: FilterSortFeedViewState?) {
        super.onStateChanged(state)
        if (state != null && state.isLoadingComplete && viewModel.filters.isEmpty()) {
            if (state.nextOffset <= 30) {
                applyFiltersForTab(sharedViewModel.selectedTab.value)
            }
        }
    }

    /**
     * A null tabId never matches the non-null feedCategory. Filter groups stay unpublished until
     * the view model has a state that carries them.
     */
    private fun applyFiltersForTab(tabId: String?) {
        val filterGroups : List<WishFilterGroup>? = viewModel.state.value?.filterGroups
        if (tabId == feedCategory && filterGroups != null) {
            sharedViewModel.setFilterGroups(filterGroups)
        }
    }

    /**
     * The observers depend on sharedViewModel, so the delegate from setup must already be set when
     * this runs.
     */
    override fun onViewCreated(view: View) {
        super.onViewCreated(view)

        if (hasTabs) {
            observeTabChanges()
        }

        observeFeedCategory()
        observeSharedFilters()
    }

    /**
     * Call this once before the view is used. The assignments must come before initialize() and
     * refresh(), which create the lazy view model and adapter from these fields.
     */
    fun setup(
        domain: String,
        cid: String,
        hasTabs: Boolean,
        delegate: CategoryFeed
    ) {
        this.domain = domain
        this.feedCategory = cid
        this.hasTabs = hasTabs
        sharedViewModelDelegate = delegate
        noItemsMessage = getStringRes(R.string.no_results)
        // An empty id clears the feed, but the code still continues to initialize and refresh
        // below.
        if (this.feedCategory == "") {
            clearFeed()
        }
        this.domain = domain
        val baseActivity = findBaseActivity()
        if (baseActivity is DrawerActivity) {
            val bottomNavFragment = baseActivity.bottomNavFragment
            if (bottomNavFragment != null) {
                val liveData = bottomNavFragment.getReselectEvent()
                if (liveData != null) {
                    // Reselecting the current bottom navigation item scrolls this feed back to its
                    // first item.
                    val observer = Observer<Void?> { binding.recycler.smoothScrollToPosition(0) }
                    liveData.observeForever(observer)
                    addOnAttachStateChangeListener(ObserverAttachListener(liveData, observer))
                }
            }
        }

        // initialize() runs before refresh(), so the view is wired to the model before the first
        // load starts.
        initialize()
        viewModel.refresh()

        if (ExperimentDataCenter.getInstance().isGarrofenModeEverywhereV2) {
            val stateData = viewModel.state
            val observer = Observer<FilterSortFeedViewState?> getData@{ vs ->
                vs ?: return@getData

                // The fragment is looked up on every state update instead of being cached, so a
                // fragment that appears or is replaced later is still found.
                val garrofenFrag = GarrofenPdpLauncher.findFragment(requireBaseActivity())
                // Items are pushed to the Garrofen fragment only once loading is complete, the list
                // is non-empty and the fragment is visible.
                if (vs.isLoadingComplete
                    && vs.items.isNotEmpty()
                    && garrofenFrag != null
                    && garrofenFrag.isVisible
                ) {
                    garrofenFrag.updateFeedItems(vs.items)
                }
            }
            stateData.observeForever(observer)
            addOnAttachStateChangeListener(ObserverAttachListener(stateData, observer))
        }
    }
}
