package com.dorrenia.wish.ui.universalfeed.view

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.feed.items.FeedItem
import app.feed.state.FilteredFeedViewState
import app.livedata.LazyViewModelFactory
import app.ui.extensions.createFeedHolder
import app.ui.extensions.gridSpanCount
import com.dorrenia.wish.activity.browse.BindableFeedView
import com.dorrenia.wish.activity.browse.FeedLayoutViews
import com.dorrenia.wish.activity.browse.TabFilterNavigator
import com.dorrenia.wish.activity.browse.addHeaders
import com.dorrenia.wish.api.model.WishFilter
import feed.builder.setAllRenderers
import feed.state2.FeedViewModelDelegate
import feed.state2.FilteredFeedDataSource
import feed.state2.FilteredFeedViewModel
import feed2.FeedData

/**
 * The feed of one browse tab: the tab's filter id names the feed, its default filters apply, and
 * pages load as the list scrolls. Bound by [bindFeed].
 */
open class LatestFeedView
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : UniversalFeedView<FeedItem, FilteredFeedViewState, FilteredFeedViewModel>(context, attrs, defStyle), BindableFeedView {

    lateinit var tab: WishFilter
        private set
    lateinit var tabSelector: TabFilterNavigator
        private set
    var feedId: String? = null
        private set
    private lateinit var feedData: FeedData

    override val binding: FeedLayoutViews = createFeedHolder()

    override val itemAdapter: UniversalFeedAdapter by lazy {
        UniversalFeedAdapter().apply { setAllRenderers(feedData, tabSelector = tabSelector) }
    }

    /** A new delegate loading this tab's feed; read once, when the view model is first made. */
    protected val feedViewModelDelegate: FeedViewModelDelegate<FilteredFeedViewState>
        get() = FeedViewModelDelegate(FilteredFeedDataSource(gridSpanCount, tab.filterId, itemAdapter.rendererKeys))

    // Scoped to the activity and keyed by the feed id, so each tab keeps its own.
    override val viewModel: FilteredFeedViewModel by lazy {
        ViewModelProvider(generateSequence(context) { (it as? ContextWrapper)?.baseContext }.filterIsInstance<AppCompatActivity>().first(), LazyViewModelFactory { FilteredFeedViewModel(feedViewModelDelegate, tab) })
            .get(tab.filterId, FilteredFeedViewModel::class.java)
    }

    override fun bindFeed(tab: WishFilter, tabSelector: TabFilterNavigator, feedData: FeedData) {
        this.tab = tab
        this.tabSelector = tabSelector
        this.feedId = tab.filterId
        this.feedData = feedData
        initialize()
    }

    /** The tab's and each page's extra info may bring the feed's headers (brands, banners), shown above its items. */
    override fun onStateChanged(state: FilteredFeedViewState?) {
        super.onStateChanged(state)
        state?.let { headerManager.addHeaders(tab, it.extraInfo, context, tabSelector, tab.name) }
    }
}
