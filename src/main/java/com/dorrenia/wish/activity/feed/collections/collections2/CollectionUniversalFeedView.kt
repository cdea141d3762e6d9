/*
 * A collection feed view that shows a feed of items and puts a filter-pill row in its header once
 * the feed state provides filter groups. setup() must run first: it stores the tag, feed data and
 * request parameters. Only after that do the lazily built adapter and view model read them, and
 * super.initialize() is called. State updates then come back through onStateChanged, which builds
 * the pinned filter view once. Filter selections flow back into CollectionViewModel.applyFilters
 * and are logged. A sticky spinner header is attached to the recycler, and when its banner
 * listener fires it opens the standalone activity.
 */
package com.dorrenia.wish.activity.feed.collections.collections2

import analytics.amplitude.EventLogger
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.banner4.WelreRaBannerListener
import app.rennerel.GarrofenPdpSourceProvider
import app.collections.feed.CollectionFeedDataSource
import app.collections.feed.CollectionFeedInfo
import app.collections.feed.CollectionUniversalFeedViewState
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.welrera.StandAloneWelreRaActivity
import com.dorrenia.wish.activity.browse.FeedLayoutViews
import com.dorrenia.wish.activity.feed.WelreRaSpinnerView
import feed2.FeedData
import com.dorrenia.wish.api.model.WishFilter
import com.dorrenia.wish.ui.universalfeed.view.UniversalFeedAdapter
import com.dorrenia.wish.ui.universalfeed.view.UniversalFeedView
import config.ExperimentDataCenter
import app.binding.DorreVelBinding
import app.login.DialogQueue
import app.ui.extensions.gridSpanCount
import app.ui.extensions.showQueuedDialogOnIdle
import app.feed.items.FeedItem
import feed.state2.FeedViewModelDelegate
import app.filter.FilterPillsView
import app.image2.ImagePrefetcher
import feed.builder.setAllRenderers
import app.livedata.LazyViewModelFactory
import app.livedata.ObserverAttachListener
import app.text2.getBaseActivity
import app.text2.getStringRes
import app.text2.layoutInflater
import app.text2.requireBaseActivity
import app.text2.setVisible

open class CollectionUniversalFeedView : UniversalFeedView<FeedItem, CollectionUniversalFeedViewState, CollectionViewModel>,
    CollectionFeedInfo {
    /**
     * This queue is passed to the recycler's showQueuedDialogOnIdle in setup().
     */
    private val baseProductFeedTracker: DialogQueue = DialogQueue.getInstance("base_product_feed")
    /**
     * It is created with the view's context and only added as a child in addHeaderView, posted
     * from onViewCreated.
     */
    private val stickyHeaderView = WelreRaSpinnerView(context)
    private var tagId: String? = null
    private var feedData: FeedData? = null
    private var tabbedModuleIds: List<String>? = null
    private var productTrayId: String? = null
    private var pinnedFilterView: FilterPillsView? = null
    /**
     * Set from setup(). While it is false, garrofenPdpManager yields null to the adapter's
     * renderers.
     */
    private var loadGarrofenInCollection = false

    /**
     * This is also the key of the activity-scoped view model. Two views with the same feedId in
     * one activity receive the same CollectionViewModel instance.
     */
    var feedId = "collections_universal_feed"
    private var extraParams = mapOf<String, String>()

    private val imagePrefetcher = ImagePrefetcher()

    // The view model is only resolved when the provider is invoked, not while the adapter is built.
    private val garrofenPdpManager: GarrofenPdpSourceProvider?
        get() = if (loadGarrofenInCollection) {
            GarrofenPdpSourceProvider { viewModel }
        } else {
            null
        }

    /**
     * It falls back to an empty string until setup() stores a tag.
     */
    override val feedTagId: String
        get() = tagId.orEmpty()

    override val pageSectionCode: String?
        get() = null

    /**
     * Inflated once when the view is constructed, with no parent and no attachment. Only the
     * recycler, header container and root are kept.
     */
    override val binding: FeedLayoutViews = run {
        val binding = DorreVelBinding.inflate(layoutInflater, null, false)
        FeedLayoutViews(
            recycler = binding.feedRecyclerView,
            headerContainer = binding.headerLayout,
            root = binding.feedCoordinator
        )
    }

    /**
     * Built on first access. Renderers are attached only if setup() has already stored feedData;
     * otherwise the adapter has none. The garrofen provider is also read once, here.
     */
    override val itemAdapter: UniversalFeedAdapter by lazy {
        UniversalFeedAdapter().apply {
            feedData?.let {
                setAllRenderers(
                    feedData = it,
                    imagePrefetcher = imagePrefetcher,
                    garrofenPdpManager = garrofenPdpManager
                )
            }
        }
    }

    /**
     * This is scoped to the hosting activity and keyed by feedId, so the factory lambda runs only
     * when no view model exists under that key. Its data source captures gridSpanCount, the
     * adapter's renderer keys (building the adapter if needed), extraParams, tabbedModuleIds and
     * productTrayId at creation time. If it is first read before setup(), it keeps nulls and
     * defaults.
     */
    override val viewModel: CollectionViewModel by lazy {
        val viewModelScope = requireBaseActivity()
        val viewModelId = feedId
        ViewModelProviders.of(
            viewModelScope,
            LazyViewModelFactory {
                CollectionViewModel(
                    FeedViewModelDelegate(
                        dataSource = CollectionFeedDataSource(
                            columnCount = gridSpanCount,
                            supportedItemTypes = itemAdapter.rendererKeys,
                            extraParams = extraParams,
                            tabbedModuleIds = tabbedModuleIds,
                            productTrayId = productTrayId,
                            collectionViewDataFetcher = this@CollectionUniversalFeedView
                        )
                    )
                )
            })[viewModelId, CollectionViewModel::class.java]
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)

        // Banner taps on the sticky header go to openWelreRa with the tapped feed data.
        stickyHeaderView.attachDelegate(binding.recycler, WelreRaBannerListener(::openWelreRa))
        // Posting defers adding the sticky header until the root's message queue runs.
        binding.root.post { addHeaderView() }
        binding.headerContainer.setVisible()
    }

    fun getPinnedFilterView(): FilterPillsView? {
        return pinnedFilterView
    }

    /**
     * If a view is set here beforehand, onStateChanged will not build its own pill row.
     */
    fun setPinnedFilterView(pinnedFilterView: FilterPillsView?) {
        this.pinnedFilterView = pinnedFilterView
    }

    fun setup(
        tagId: String,
        feedData: FeedData,
        extraParams: Map<String, String>?,
        tabbedModuleIds: List<String>?,
        productTrayId: String?,
        shouldLoadGarrofenInCollectionIfEnabled: Boolean
    ) {
        // All fields are stored before super.initialize(), so the lazy adapter and view model see
        // them if they are first touched after this point.
        this.tagId = tagId

        this.feedData = feedData
        this.tabbedModuleIds = tabbedModuleIds
        this.productTrayId = productTrayId
        loadGarrofenInCollection = shouldLoadGarrofenInCollectionIfEnabled

        // A null map keeps the previous value, which starts as an empty map.
        if (extraParams != null) {
            this.extraParams = extraParams
        }

        noItemsMessage = getStringRes(R.string.loading)

        binding.recycler.showQueuedDialogOnIdle(baseProductFeedTracker)

        (binding.root as? MotionLayout)?.getTransition(R.id.filterFadeTransition)?.apply {
            // The transition is only enabled when the experiment flag is on. When the root is not
            // a MotionLayout, or has no such transition, nothing happens.
            val shouldHideFilter = ExperimentDataCenter.isHideFilterOnScrollUpEnabled()
            setEnabled(shouldHideFilter)
        }
        // Forward recycler touches so the motion layout can drive its transition.
        binding.recycler.setOnTouchListener { _, event ->
            binding.root.onTouchEvent(event)
            // Returning false leaves the event unconsumed, so the recycler still scrolls normally.
            false
        }
        super.initialize()

    }

    override fun onStateChanged(state: CollectionUniversalFeedViewState?) {
        super.onStateChanged(state)
        if (state == null) {
            return
        }
        // The pill row is built only once. After it is stored, later states skip this block.
        if (pinnedFilterView == null) {
            val filterGroups = state.filterGroups
            // With null or empty groups nothing is built, and the next state tries again.
            if (filterGroups.isNullOrEmpty()) return
            val pinnedFilterView = FilterPillsView(context)
            pinnedFilterView.setup(filterGroups, extraInfo = state.collectionExtraInfo)
            val observer = Observer<List<WishFilter>?> selectFilterObserver@{ filters ->
                if (filters == null) return@selectFilterObserver
                // The view model resets its state to the selected filters and reloads.
                viewModel.applyFilters(filters)
                // Logging is skipped while no tag has been set.
                tagId?.let {
                    EventLogger.logCollectionFilters(it, feedData?.campaignId, filters)
                }

            }
            with(pinnedFilterView) {
                // observeForever is not tied to a lifecycle. The LiveData and observer are also
                // handed to an attach-state listener on this view.
                selectedFilters.observeForever(observer)
                this@CollectionUniversalFeedView.addOnAttachStateChangeListener(
                    ObserverAttachListener(
                        selectedFilters,
                        observer
                    )
                )
            }

            // This stores the new row so later state updates do not add a second one to the
            // header.
            this.pinnedFilterView = pinnedFilterView
            binding.headerContainer.setVisible()
            binding.headerContainer.addView(pinnedFilterView)
        }
    }

    private fun addHeaderView() {
        addView(
            stickyHeaderView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
    }

    private fun openWelreRa(feedData: FeedData) {
        val intent = StandAloneWelreRaActivity.buildIntent(context, feedData)
        // When no base activity is found, the safe call starts nothing.
        getBaseActivity()?.startActivity(intent)
    }
}
