package dorrevel

import android.content.Context
import androidx.lifecycle.ViewModelProviders
import app.banner4.HomepageFeedDataSource
import app.banner4.HomepageFeedViewModel
import app.banner4.HomepageFeedViewState
import app.feed.items.FeedItem
import app.livedata.LazyViewModelFactory
import app.text2.requireBaseActivity
import app.ui.extensions.createNestedFeedHolder
import app.ui.extensions.gridSpanCount
import com.dorrenia.wish.activity.browse.FeedLayoutViews
import com.dorrenia.wish.ui.universalfeed.view.UniversalFeedAdapter
import com.dorrenia.wish.ui.universalfeed.view.UniversalFeedView
import feed.builder.setAllRenderers
import feed.state2.FeedViewModelDelegate
import feed2.FeedData
import feed2.FeedModule
import feed2.FeedTileLogger
import com.dorrenia.wish.activity.browse.TabFeedView as FeedPage

/**
 * A tab of a DorreVel module that is not the homepage: the feed of the tab's section, asked with
 * the module's extra query params. Each page and section keeps its own view model in the activity.
 */
class TabFeedView(context: Context) :
    UniversalFeedView<FeedItem, HomepageFeedViewState, HomepageFeedViewModel>(context), FeedPage {
    private var sectionCode: String = "default"
    private var pageCode: String = "default"

    override val binding: FeedLayoutViews by lazy { createNestedFeedHolder() }

    override val itemAdapter: UniversalFeedAdapter by lazy {
        UniversalFeedAdapter().also {
            it.setAllRenderers(
                FeedData(FeedTileLogger.FeedType.FILTERED_FEED.toString(), sectionCode, null, FeedModule.TABBED_FEED, pageCode),
            )
        }
    }

    override val viewModel: HomepageFeedViewModel by lazy {
        ViewModelProviders.of(requireBaseActivity(), LazyViewModelFactory { newViewModel() })
            .get("$pageCode/$sectionCode", HomepageFeedViewModel::class.java)
    }

    private fun newViewModel(): HomepageFeedViewModel = HomepageFeedViewModel(
        FeedViewModelDelegate(
            HomepageFeedDataSource(
                columnCount = gridSpanCount,
                supportedItemTypes = { itemAdapter.rendererKeys },
                sectionCode = sectionCode,
            ),
        ),
    )

    /** The fields are set first: the lazy view model and adapter read them once, on first access. */
    fun setup(sectionCode: String, pageCode: String, extraQueryParams: Map<String, String>?) {
        this.sectionCode = sectionCode
        this.pageCode = pageCode
        viewModel.setExtraParams(extraQueryParams?.toMutableMap<String?, String?>())
        initialize()
    }

    override fun shouldAutoRefresh(): Boolean = true

    override fun onSelected() {
        onFeedSelected()
    }
}
