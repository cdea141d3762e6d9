/*
 * Shows a feed of related items for the media viewer's selected product. bindToViewModel links it
 * to a MediaStoryViewerViewModel: each new selectedProductId clears the feed, and
 * syncVideoIdFromModel then loads the feed for the current id. The view model is created lazily,
 * scoped to the hosting activity and keyed by the video id. Product clicks open detail screens
 * tagged with the session id and log an event with the extra info.
 */
package com.dorrenia.wish.activity.mediaviewer.relateditems

import analytics.EventLogger
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.browse.FeedLayoutViews
import com.dorrenia.wish.activity.mediaviewer.MediaStoryViewerViewModel
import com.dorrenia.wish.ui.universalfeed.view.UniversalFeedAdapter
import com.dorrenia.wish.ui.universalfeed.view.UniversalFeedView
import feed2.FeedData
import feed2.FeedTileLoggerData
import app.feed.items.FeedItem
import app.ui.extensions.createFeedHolder
import feed.builder.setAllRenderers
import app.cart.modal.FeedSource
import feed.state2.FeedViewModelDelegate
import app.livedata.LazyViewModelFactory
import app.livedata.ObserverAttachListener
import app.carousel3.FeedProductBinder
import app.relateditems.PelvaDorViewModel
import app.relateditems.VideosPelvaDorDataSource
import app.relateditems.VideosPelvaDorState
import app.text2.getBaseActivity
import app.text2.getDimensionPixelSize

class VideosPelvaDorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : UniversalFeedView<FeedItem, VideosPelvaDorState, PelvaDorViewModel>(
    context,
    attrs,
    defStyleAttr,
) {
    private var mediaViewModel: MediaStoryViewerViewModel? = null
    /**
     * Built on first access; building reads itemAdapter, so the adapter is created before the view
     * model.
     */
    override val viewModel: PelvaDorViewModel by lazy {
        createViewModel()
    }
    override val binding: FeedLayoutViews = createFeedHolder()
    override val itemAdapter: UniversalFeedAdapter by lazy {
        createItemAdapter()
    }

    private var videoId = ""
    private var extraInfo = emptyMap<String, String>()
    private var sessionId = ""

    override fun onReset() {
        binding.recycler.scrollToPosition(0)
        super.onReset()
    }

    fun bindToViewModel(mediaViewModel: MediaStoryViewerViewModel?, sessionId: String) {
        this.mediaViewModel = mediaViewModel
        this.sessionId = sessionId
        val viewModelVideoIdLiveData = mediaViewModel?.selectedProductId
        viewModelVideoIdLiveData?.let { liveData ->
            val observer =
                Observer<String> {
                    // An emitted id clears the feed rather than loading it; loading waits for
                    // syncVideoIdFromModel.
                    resetFeed()
                }
            liveData.observeForever(observer)
            // observeForever has no lifecycle owner, so the observer is handed to
            // ObserverAttachListener together with this view's attach state changes.
            addOnAttachStateChangeListener(
                ObserverAttachListener(liveData, observer),
            )
        }

        binding.recycler.apply {
            // Lets content scroll under the eight_padding top inset instead of being clipped at
            // it.
            clipToPadding = false
            setPadding(
                0,
                getDimensionPixelSize(R.dimen.eight_padding),
                0,
                0,
            )
        }
        initialize()
    }

    fun syncVideoIdFromModel() {
        // Reloads only when the model's id differs from the held one; e.g. held "abc" and model
        // "abc" does nothing, while model "xyz" sets the id and refreshes.
        val viewModelVideoId = mediaViewModel?.selectedProductId?.value
        viewModelVideoId?.let { stringVal ->
            if (videoId != stringVal) {
                videoId = stringVal
                viewModel.setProductId(stringVal)
                viewModel.refresh()
            }
        }
    }

    fun setExtraInfo(extraInfo: Map<String, String>) {
        this.extraInfo = extraInfo
    }

    private fun resetFeed() {
        // Clearing videoId makes the next syncVideoIdFromModel reload even when the model still
        // holds the same product.
        videoId = ""
        viewModel.setProductId(videoId)
        viewModel.refresh()
    }

    private fun createViewModel(): PelvaDorViewModel {
        val baseActivity = getBaseActivity()
        val productId = videoId
        // The provider is scoped to the activity, so a stored view model under the same key is
        // reused and the factory runs only when none exists.
        val viewModelProvider = ViewModelProviders.of(
            baseActivity,
            LazyViewModelFactory { buildViewModel() },
        )
        return productId?.let {
            // The key is videoId as it stands when viewModel is first accessed; later setProductId
            // calls do not change it.
            viewModelProvider[it, PelvaDorViewModel::class.java]
        } ?: viewModelProvider[PelvaDorViewModel::class.java]
    }

    private fun buildViewModel(): PelvaDorViewModel {
        // The data source takes videoId at build time and the adapter's renderer keys.
        val dataSource = VideosPelvaDorDataSource(videoId, itemAdapter.rendererKeys)
        return PelvaDorViewModel(FeedViewModelDelegate(dataSource))
    }

    private fun createItemAdapter(): UniversalFeedAdapter {
        val feedData = FeedData("videosPelvaDor", videoId)
        return UniversalFeedAdapter().apply {
            setAllRenderers(
                feedData = feedData,
                productInteractionHandlerV2 = makeIntentBuilder(feedData),
            )
        }
    }

    private fun makeIntentBuilder(feedData: FeedData): FeedProductBinder {
        return object : FeedProductBinder(feedData) {
            override fun newProductDetailsIntent(
                context: Context,
                productId: String,
                loggerData: FeedTileLoggerData,
            ): Intent {
                // sessionId is read when the intent is built, so the value from the latest
                // bindToViewModel applies.
                val intent = super.newProductDetailsIntent(context, productId, loggerData).apply {
                    putExtra(
                        "ArgExtraSource",
                        FeedSource.VIDEOS_RELATED_FEED,
                    )
                    putExtra(
                        "ArgSessionId",
                        sessionId,
                    )
                }
                // Logged for each detail intent built, with the extra info current at that moment.
                EventLogger.TrackingEvent.CLICK_VIDEOS_RELATED_FEED_PRODUCT.sendWithExtras(extraInfo)
                return intent
            }
        }
    }

    companion object
}
