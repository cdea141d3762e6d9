/*
 * Shows the homepage feed on top of UniversalFeedView. The binding, item adapter and view models
 * are created lazily on first use, and both view models are scoped to the hosting base activity,
 * so views in that activity share one instance. setup registers the tab-reselect and shared
 * loading-state observers and then calls initialize. After the feed is shown, onFeedShown passes
 * the rotating trending queries to the callback set with setOnLoaded. reloadFeed and
 * loadOfferRecord read the BrowseActivity parameters and pass them to the view model.
 */
package com.dorrenia.wish.homepage.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.dorrenia.wish.activity.welrera.StandAloneWelreRaActivity
import com.dorrenia.wish.activity.browse.BrowseActivity
import com.dorrenia.wish.activity.browse.FeedLayoutViews
import com.dorrenia.wish.activity.feed.WelreRaSpinnerView
import feed2.FeedData
import com.dorrenia.wish.ui.activities.common.DrawerActivity
import com.dorrenia.wish.ui.loading.LoadingPageView
import com.dorrenia.wish.ui.universalfeed.view.UniversalFeedAdapter
import com.dorrenia.wish.ui.universalfeed.view.UniversalFeedView
import config.ExperimentDataCenter
import feed.builder.setAllRenderers
import app.feed.items.FeedItem
import feed.state2.FeedViewModelDelegate
import app.ui.extensions.createNestedFeedHolder
import app.ui.extensions.gridSpanCount
import app.checkkey.HomePageCacheManager
import app.banner4.WelreRaBannerListener
import app.banner4.HomepageFeedDataSource
import app.banner4.HomepageFeedViewModel
import app.banner4.HomepageFeedViewState
import app.banner4.OfferRecordRepository
import app.livedata.LazyViewModelFactory
import app.livedata.ObserverAttachListener
import dorrevel.DorreVelView2
import dorrevel.DorreVelViewModel
import app.text2.baseActivity
import app.text2.getChildViews
import app.text2.requireBaseActivity

open class HomepageFeedView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : UniversalFeedView<FeedItem, HomepageFeedViewState, HomepageFeedViewModel>(context, attrs, defStyle) {
    /**
     * Receives the trending queries and their rotation interval in seconds, and is called only
     * when both values are present.
     */
    private var onLoadedCallback: ((List<String>, Int) -> Unit)? = null

    private val headerView: WelreRaSpinnerView = WelreRaSpinnerView(context)

    override val binding: FeedLayoutViews by lazy {
        createBinding()
    }

    override val itemAdapter: UniversalFeedAdapter by lazy {
        createItemAdapter()
    }

    override val viewModel: HomepageFeedViewModel by lazy {
        provideViewModel()
    }

    private val sharedViewModel: DorreVelViewModel by lazy {
        provideSharedViewModel()
    }

    private fun provideSharedViewModel(): DorreVelViewModel {
        // ViewModelProviders returns the activity's existing DorreVelViewModel if there is one, so
        // the factory lambda runs only the first time.
        return ViewModelProviders.of(requireBaseActivity(), LazyViewModelFactory { newSharedViewModel() })
            .get(DorreVelViewModel::class.java)
    }

    private fun newSharedViewModel(): DorreVelViewModel {
        return DorreVelViewModel()
    }

    private fun provideViewModel(): HomepageFeedViewModel {
        return ViewModelProviders.of(requireBaseActivity(), LazyViewModelFactory { newViewModel() })
            .get(HomepageFeedViewModel::class.java)
    }

    private fun newViewModel(): HomepageFeedViewModel {
        return HomepageFeedViewModel(getFeedViewModelDelegate())
    }

    /**
     * supportedItemTypes is passed as a lambda because creating the adapter reads viewModel.
     * Reading the adapter while the view model is still being built would make the two lazy
     * properties depend on each other.
     */
    private fun getFeedViewModelDelegate(): FeedViewModelDelegate<HomepageFeedViewState> {
        return FeedViewModelDelegate(
            HomepageFeedDataSource(
                columnCount = gridSpanCount,
                supportedItemTypes = { itemAdapter.rendererKeys }
            )
        )
    }

    private fun createBinding(): FeedLayoutViews {
        return createNestedFeedHolder()
    }

    private fun createItemAdapter(): UniversalFeedAdapter {
        return UniversalFeedAdapter().also {
            // The renderers are chosen from the view model's latest feed request, so the first
            // access to itemAdapter also creates the view model.
            it.setAllRenderers(viewModel.buildLatestFeedRequest())
        }
    }

    private fun openWelreRa(feedData: FeedData) {
        val intent = StandAloneWelreRaActivity.buildIntent(context, feedData)

        baseActivity?.startActivity(intent)
    }

    /**
     * Uses the same scheduler that CacheWorker calls after each fetch, and a null section code is
     * passed through unchanged.
     */
    fun startDailyCacheWorker(sectionCode: String?=null) {
        HomePageCacheManager.scheduleDailyCacheIfEnabled(sectionCode)
    }

    override fun onFeedShown() {
        super.onFeedShown()

        val rotatingQueries = viewModel.state.value?.extraInfo?.rotatingTrendingQueries
        val queries = rotatingQueries?.rotatingTrendingQueries
        val refreshSeconds = rotatingQueries?.secondsToRotateTrendingQueries

        if (queries != null && refreshSeconds != null) {
            // For example, the queries ["a","b"] with a rotation of 5 seconds are passed on as
            // (["a","b"], 5).
            onLoadedCallback?.invoke(queries, refreshSeconds.toInt())
        }

        baseActivity?.serviceFragment?.onFeedLoaded()
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)

        // The spinner header is attached to the recycler, and tapping a banner opens the
        // standalone activity through openWelreRa.
        headerView.attachDelegate(binding.recycler, WelreRaBannerListener(::openWelreRa))
        binding.headerContainer.addView(
            headerView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
    }

    override fun shouldAutoRefresh(): Boolean = true

    fun setOnLoaded(setViewText: (List<String>, Int) -> Unit) {
        onLoadedCallback = setViewText
    }

    /**
     * Every call adds another pair of observeForever observers, each tied to this view's attach
     * state by an ObserverAttachListener. Calling initialize at the end makes sure they are in
     * place before the feed is initialized.
     */
    fun setup() {
        val baseActivity = baseActivity
        if (baseActivity is DrawerActivity) {
            // Scroll back to the top when the bottom nav tab is reselected
            val bottomNavFragment = baseActivity.bottomNavFragment
            bottomNavFragment?.let { fragment ->
                fragment.getReselectEvent()?.let { reselectEvent ->
                    val scrollToTopObserver = Observer<Void?> {
                        binding.recycler.smoothScrollToPosition(0)
                    }
                    reselectEvent.observeForever(scrollToTopObserver)
                    addOnAttachStateChangeListener(ObserverAttachListener(reselectEvent, scrollToTopObserver))
                }
            }
        }

        if(ExperimentDataCenter.isRefreshCurrentTabEnabled()) {
            val loadingState = sharedViewModel.loadingState
            val observer = Observer<Boolean> { loading ->
                if(loading == true) {
                    setSwipeRefresh(false)
                }
            }
            loadingState.observeForever(observer)
            addOnAttachStateChangeListener(ObserverAttachListener(loadingState, observer))
        }

        super.initialize()
    }

    override fun isPageLoading(): Boolean {
        // Returns true only when the experiment is on, the recycler's first child is a
        // LoadingPageManager, and its retryLoading() returns true. Because of this, calling the
        // check can start a retry.
        return ExperimentDataCenter.isRefreshCurrentTabEnabled() &&
                binding.recycler.getChildViews()
                        .firstOrNull()
                        .let { view -> view as? LoadingPageView.LoadingPageManager }
                        ?.retryLoading()
                        ?: false
    }

    /**
     * Parameters from a BrowseActivity are applied first. The current state is submitted again
     * only if it has items, so a state with zero items is skipped, and refresh() runs in every
     * case.
     */
    fun reloadFeed() {
        val baseActivity = baseActivity
        if (baseActivity is BrowseActivity) {
            val parameters = baseActivity.parameters
            parameters?.let {
                viewModel.setExtraParams(it)
            }
        }

        viewModel.state.value?.let {
            val state = it.takeIf { s ->
                s.items.isNotEmpty()
            }

            state?.let {
                viewModel.submitState(it)
            }
        }

        viewModel.refresh()
    }

    fun loadOfferRecord(offerRecordRepository: OfferRecordRepository) {
        val parameters = (baseActivity as? BrowseActivity)?.parameters

        parameters?.let {
            if (it.containsKey("offer_id") && it.containsKey("original_offer_user_id")) {
                val offerId = it["offer_id"]
                val originalOfferUserId =  it["original_offer_user_id"]

                // Both keys must be present and their values non-empty; for example, offer_id = ""
                // with a valid user id records nothing.
                if (!offerId.isNullOrEmpty() && !originalOfferUserId.isNullOrEmpty()) {
                    viewModel.recordOffer(offerRecordRepository, offerId, originalOfferUserId)
                }
            }
        }
    }

    /**
     * The recycler's children are the row views currently attached, so child 0 is the topmost
     * attached row, not necessarily adapter position 0.
     */
    open fun refreshFirstChild() {
        val recyclerView: ViewGroup = binding.recycler
        val count = recyclerView.getChildCount()
        if (count > 0) {
            // Only the first child is checked, and nothing happens unless it is a DorreVelView2.
            val child = recyclerView.getChildAt(0)
            if(child is DorreVelView2) {
                child.resumeFeed()
            }
        }
    }

}
