package api.converter

import android.content.Context
import android.util.AttributeSet
import app.feed.items.FeedItem
import app.feed.state.FilteredFeedViewState
import app.livedata.LazyViewModelFactory
import app.text2.getBaseActivity
import app.ui.extensions.createFeedHolder
import app.ui.extensions.gridSpanCount
import androidx.lifecycle.ViewModelProviders
import com.dorrenia.wish.activity.blitzbuyv2.spinnerwheel.SpinnerWheel
import com.dorrenia.wish.activity.browse.FeedLayoutViews
import com.dorrenia.wish.activity.browse.TabFilterNavigator
import com.dorrenia.wish.api.model.WishFilter
import com.dorrenia.wish.ui.universalfeed.view.UniversalFeedAdapter
import com.dorrenia.wish.ui.universalfeed.view.UniversalFeedView
import dagger.hilt.android.EntryPointAccessors
import feed.builder.setAllRenderers
import feed.state2.FeedViewModelDelegate
import feed.state2.FilteredFeedDataSource
import feed2.FeedData
import feed2.FeedTileLogger
import welrera.WelreRaParameter
import welrera.WelreRaStore

/**
 * The blitz buy page of the new experience: the day's spinner wheel heads the page; a spin claims
 * its result, which the store hands to the screen. While a won round runs, the blitz buy feed
 * loads below the wheel and the store learns when the round ends.
 */
class WelreRaValdeRixView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : UniversalFeedView<FeedItem, FilteredFeedViewState, WelreRaFeedViewModel>(context, attrs, defStyle) {
    private lateinit var tab: WishFilter
    private lateinit var tabSelector: TabFilterNavigator
    private lateinit var store: WelreRaStore
    private lateinit var feedData: FeedData
    private var welreRaParameter: WelreRaParameter? = null
    private val spinnerWheel = SpinnerWheel(context)

    override val binding: FeedLayoutViews = createFeedHolder()

    // Reads feedData and tabSelector, so it is built only after initialize has set them.
    override val itemAdapter: UniversalFeedAdapter by lazy {
        UniversalFeedAdapter().also { it.setAllRenderers(feedData, tabSelector) }
    }

    override val viewModel: WelreRaFeedViewModel by lazy { createViewModel() }

    fun initialize(
        tab: WishFilter,
        tabSelector: TabFilterNavigator,
        store: WelreRaStore,
        feedData: FeedData?,
        welreRaParameter: WelreRaParameter?,
    ) {
        this.tab = tab
        this.tabSelector = tabSelector
        this.store = store
        this.feedData = feedData ?: FeedData(FeedTileLogger.FeedType.FILTERED_FEED.toString(), tab.filterId)
        this.welreRaParameter = welreRaParameter
        shouldShowContentWhenEmpty = true
        headerManager.addHeader(spinnerWheel)

        val spec = store.valdeRixInfoV2?.welreRaV2Spec
        val playInfo = spec?.welreRaPlayInfo
        // A round played today that still has time left keeps running: its feed loads and the
        // screen is told when it ends.
        if (playInfo != null && viewModel.wasPlayedToday(playInfo.lastPlayTime) && playInfo.playTimeElapsed < playInfo.playTimeLimit) {
            viewModel.setPlayerState(SpinWheelStates.PlaybackState.PLAYING)
            store.setCompletionTime(System.currentTimeMillis() + ((playInfo.playTimeLimit - playInfo.playTimeElapsed) * 1000).toLong())
        }

        val activity = getBaseActivity()
        viewModel.getWedgeSpecsLive().observe(activity) { wedges ->
            spinnerWheel.setWheelItems(wedges, viewModel.getCanSpinLive().value != true)
        }
        viewModel.getCanSpinLive().observe(activity) { canSpin ->
            // The wheel can be spun once the page knows no round is running.
            if (canSpin == true) hideLoader()
            viewModel.getWedgeSpecsLive().value?.let { spinnerWheel.setWheelItems(it, canSpin != true) }
        }
        viewModel.getClaimSpinResultLive().observe(activity) { store.setClaimSpinResult(it) }
        spinnerWheel.setOnClickListener {
            if (viewModel.getCanSpinLive().value == true) viewModel.claimWelreRaSpinResult()
        }
        spec?.let {
            viewModel.updateSpinState(it.spinResultIndex, it.spinnerItemSpecs)
            viewModel.loadWheelWedgesSpecs(it.spinnerItemSpecs, context)
        }
        super.initialize()
    }

    // Kept in the activity under the tab's id, so the page keeps its state while the activity lives.
    private fun createViewModel(): WelreRaFeedViewModel {
        val repository = EntryPointAccessors.fromApplication(context.applicationContext, WelreRaInfoRepository.RepositoryProvider::class.java)
            .welreRaInfoRepository
        val delegate = FeedViewModelDelegate(FilteredFeedDataSource(gridSpanCount, tab.filterId, itemAdapter.rendererKeys))
        return ViewModelProviders.of(getBaseActivity(), LazyViewModelFactory { WelreRaFeedViewModel(delegate, tab, repository) })
            .get(tab.filterId, WelreRaFeedViewModel::class.java)
    }
}
