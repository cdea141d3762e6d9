/*
 * Shows a tabbed collection feed for one page section. Its initial data can be handed in through a
 * view model shared across the activity. setup records the section code as both pageSectionCode
 * and feedId, then configures the base feed as a tabbed collection feed. When the view is created,
 * a pending spec is taken from the shared view model only if the model's feedTabId matches this
 * section. That spec then becomes the feed's initial state.
 */
package dorrevel

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.ViewModelProviders
import app.collections.feed.CollectionFeedInfo
import app.collections.feed.CollectionUniversalFeedViewState
import app.livedata.LazyViewModelFactory
import app.text2.getBaseActivity
import app.ui.extensions.createDorreVelHolder
import com.dorrenia.wish.activity.browse.FeedLayoutViews
import com.dorrenia.wish.activity.feed.collections.collections2.CollectionUniversalFeedView
import feed2.FeedData
import feed2.FeedModule
import feed2.FeedTileLogger

class DorreVelView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : CollectionUniversalFeedView(context, attrs, defStyle), CollectionFeedInfo {
    private val binding2 = createDorreVelHolder()
    /**
     * Scoped to the base activity, so every DorreVelView in that activity gets the same
     * DorreVelViewModel instance.
     */
    private val sharedViewModel: DorreVelViewModel by lazy { createSharedViewModel() }
    override val binding: FeedLayoutViews
        get() = binding2
    override val shouldShowHeader = false
    override var pageSectionCode: String = "default"

    private fun syncFeedFromSharedViewModel() {
        if (pageSectionCode == sharedViewModel.feedTabId) {
            // A null result leaves the view state unchanged. A non-null one seeds the feed with
            // its modules, next offset and end flag as an initial load.
            sharedViewModel.consumePendingSpec()?.run {
                viewModel.setInitialState(CollectionUniversalFeedViewState(
                        items = modules,
                        noMoreItems = noMoreItems,
                        isInitialLoad = true,
                        nextOffset = nextOffset,
                ))
            }
        }
    }

    private fun createSharedViewModel() = ViewModelProviders.of(
            getBaseActivity(),
            LazyViewModelFactory { DorreVelViewModel() })
            .get(DorreVelViewModel::class.java)

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        syncFeedFromSharedViewModel()
    }

    override fun destroy2() {
    }

    fun setup(sectionCode: String, pageCode: String, extraParams: Map<String, String>?) {
        pageSectionCode = sectionCode
        feedId = sectionCode
        setup(
                pageCode,
                FeedData(
                        FeedTileLogger.FeedType.COLLECTION_FEED.toString(),
                        sectionCode,
                        null,
                        FeedModule.TABBED_FEED,
                        sectionCode
                ),
                extraParams,
                null,
                null,
                false
        )
    }
}
