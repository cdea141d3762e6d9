package search

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import app.pager.PagerAdapterBase
import app.ui.extensions.indexOfFilter
import com.dorrenia.wish.activity.browse.TabFilterNavigator
import com.dorrenia.wish.api.model.WishFilter
import com.dorrenia.wish.ui.universalfeed.view.SearchUniversalFeedView
import feed2.FeedData
import feed2.FeedTileLogger

/**
 * The search results pager: one search feed page per main-category tab, all for the same query.
 * Query, feed, source and filters apply to the pages built after they are set.
 */
class SearchTabsAdapter : PagerAdapterBase(true), TabFilterNavigator {
    var tabs: List<WishFilter> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    private var query: String? = null
    private var feedData: FeedData? = null
    private var source: String? = null
    private var selectedFilterIds: List<String>? = null
    private var pager: ViewPager? = null

    fun setQuery(query: String?) {
        this.query = query
    }

    fun setFeed(feedData: FeedData?) {
        this.feedData = feedData
    }

    fun setSource(source: String?) {
        this.source = source
    }

    fun setSelectedFilterIds(filterIds: List<String>?) {
        selectedFilterIds = filterIds
    }

    fun containsFilter(filterId: String?): Boolean = tabs.indexOfFilter(filterId) >= 0

    override fun canOpenFilter(filterId: String?): Boolean = containsFilter(filterId)

    /** Moves the pager to the tab; false when no tab has this id. */
    override fun openFilter(filterId: String?): Boolean {
        val index = tabs.indexOfFilter(filterId)
        if (index < 0) return false
        pager?.currentItem = index
        return true
    }

    override fun getCount(): Int = tabs.size

    override fun getPageTitle(position: Int): String = tabs[position].name ?: ""

    override fun createTabView(container: ViewPager, position: Int): View {
        pager = container
        val tab = tabs[position]
        return SearchUniversalFeedView(container.context).apply {
            bindFeed(
                tab,
                this@SearchTabsAdapter,
                query,
                feedData?.let { it.copy(feedId = it.feedId ?: tab.filterId) }
                    ?: FeedData(FeedTileLogger.FeedType.SEARCH_RESULTS.toString(), tab.filterId),
                source,
                selectedFilterIds,
            )
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        super.destroyItem(container, position, view)
        (view as? SearchUniversalFeedView)?.destroy()
    }
}
