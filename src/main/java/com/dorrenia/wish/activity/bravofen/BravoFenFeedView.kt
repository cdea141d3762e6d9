/*
 * Shows the deals hub as a paged universal feed backed by an activity-scoped view model. The view
 * model is built lazily through a factory whose data source needs the grid span count and the
 * adapter's renderer keys, so the first viewModel access also creates the adapter. When the
 * Garrofen experiment flag is on, the adapter gets a provider that hands out the same view model,
 * and observeRelatedProducts forwards finished loads into an open related-products sheet. A scroll
 * listener resumes playback of the visible items whenever scrolling stops.
 */
package com.dorrenia.wish.activity.bravofen

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.rennerel.GarrofenPdpLauncher
import app.rennerel.GarrofenPdpSourceProvider
import com.dorrenia.wish.activity.browse.FeedLayoutViews
import com.dorrenia.wish.ui.universalfeed.view.UniversalFeedAdapter
import com.dorrenia.wish.ui.universalfeed.view.UniversalFeedView
import config.ExperimentDataCenter
import bravofen.BravoFenFeedDataSource
import bravofen.BravoFenFeedViewState
import bravofen.BravoFenViewModel
import app.text2.canScrollUp
import app.text2.findLifecycleOwner
import app.text2.getBaseActivity
import app.feed.items.FeedItem
import feed.builder.setFeed
import feed2.FeedTileLogger
import feed.state2.FeedViewModelDelegate
import app.ui.extensions.createFeedHolder
import app.ui.extensions.gridSpanCount
import app.livedata.LazyViewModelFactory
import app.livedata.ObserverAttachListener
import app.address.PlaybackAction
import com.dorrenia.wish.R

class BravoFenFeedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : UniversalFeedView<FeedItem, BravoFenFeedViewState, BravoFenViewModel>(
    context, attrs, defStyle
) {
    /**
     * Lazy, so findLifecycleOwner and garrofenPdpManager are evaluated on first access rather than
     * while the view is being constructed.
     */
    override val itemAdapter: UniversalFeedAdapter by lazy {
        UniversalFeedAdapter().also {
            it.setFeed(
                feedId = "deals_hub",
                feedType = FeedTileLogger.FeedType.DEALS_HUB,
                lifecycleOwner = findLifecycleOwner(),
                garrofenPdpManager = garrofenPdpManager
            )
        }
    }

    override val binding: FeedLayoutViews = createFeedHolder()

    /**
     * A getter, not a stored value: each read checks the flag again and builds a new provider, or
     * returns null when the experiment is off. The provider sets the feed title on the view model
     * before returning it.
     */
    private val garrofenPdpManager: GarrofenPdpSourceProvider?
        get() = if (ExperimentDataCenter.getInstance().isGarrofenModeEverywhereV2) {
            GarrofenPdpSourceProvider {
                viewModel.also { it.setFeedTitle(context.getString(R.string.feed_title)) }
            }
        } else {
            null
        }

    init {
        // Resume playback for the visible items once scrolling has stopped.
        binding.recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // If the layout manager is not a LinearLayoutManager, the cast yields null and
                // playback is skipped. GridLayoutManager is a subclass, so it passes.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    (binding.recycler.layoutManager as? LinearLayoutManager)?.let { layoutManager ->
                        itemAdapter.applyOperationToRange(
                            layoutManager.findFirstVisibleItemPosition(),
                            layoutManager.findLastVisibleItemPosition(),
                            PlaybackAction.PLAY
                        )
                    }
                }
            }
        })
    }

    override val viewModel: BravoFenViewModel by lazy {
        obtainViewModel()
    }

    private fun obtainViewModel(): BravoFenViewModel {
        // Keyed "deals_hub" in the activity's store, so views in the same activity share one
        // instance. The factory runs only when no instance exists yet.
        return ViewModelProviders.of(
            getBaseActivity(),
            LazyViewModelFactory { createViewModelInstance() }
        ).get(
            "deals_hub",
            BravoFenViewModel::class.java
        )
    }

    private fun createViewModelInstance(): BravoFenViewModel {
        return BravoFenViewModel(createPagingAdapter())
    }

    private fun createPagingAdapter(): FeedViewModelDelegate<BravoFenFeedViewState> {
        val dataSource = BravoFenFeedDataSource(
            gridSpanCount,
            itemAdapter.rendererKeys
        )
        return FeedViewModelDelegate(dataSource)
    }

    fun observeRelatedProducts() {
        // The refresh happens on every call, while the observer below is added only when the
        // experiment flag is on.
        viewModel.refresh()
        if (ExperimentDataCenter.getInstance().isGarrofenModeEverywhereV2) {
            val liveData = viewModel.state
            // Pushes newly loaded items into an open related-products sheet.
            val observer = object : Observer<BravoFenFeedViewState> {
                override fun onChanged(state: BravoFenFeedViewState) {
                    state?.let {
                        GarrofenPdpLauncher.findFragment(getBaseActivity())
                            ?.let { fragment ->
                                if (it.isLoadingComplete) {
                                    // For example, a completed load of 20 items reaches the sheet
                                    // only while the sheet is visible. An empty or still-loading
                                    // state is dropped.
                                    if (it.items.isNotEmpty() && fragment.isVisible) {
                                        fragment.updateFeedItems(it.items)
                                    }
                                }
                            }
                    }
                }
            }
            // observeForever has no lifecycle owner, so the LiveData and its observer are handed
            // to an ObserverAttachListener on this view's attach-state changes.
            liveData.observeForever(observer)
            addOnAttachStateChangeListener(ObserverAttachListener(liveData, observer))
        }
    }

    fun scrollToTop() {
        with(binding.recycler) {
            // Skips the smooth scroll when the list is already at its top.
            if (canScrollUp()) {
                smoothScrollToPosition(0)
            }
        }
    }
}
