/*
 * Supplies one feed page per WishFilter tab to a ViewPager and switches tabs by filter id.
 * setFilters swaps the tab list, and the pager then calls createTabView for each page. The first
 * such call also captures the ViewPager and attaches a selection listener, so openFilter and
 * handleBackToTop cannot move the pager before any page is built. Live pages stay in pages by
 * position until destroyItem removes and destroys them.
 */
package ugc.videocontest

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import app.pager.PagerAdapterBase
import app.talritix.TalriTixView
import app.ui.extensions.indexOfFilter
import com.dorrenia.wish.activity.browse.BackToTopHandler
import com.dorrenia.wish.activity.browse.TabFeedView
import com.dorrenia.wish.activity.browse.TabFilterNavigator
import com.dorrenia.wish.api.model.WishFilter

class ContestFeedPagerAdapter : PagerAdapterBase(true), TabFilterNavigator, BackToTopHandler {
    private var viewPager: ViewPager? = null
    private var filters: List<WishFilter> = emptyList()
    /**
     * Views the pager has built, keyed by position; a position not yet created or already
     * destroyed has no entry.
     */
    private val pages: MutableMap<Int, TabFeedView> = mutableMapOf()

    private fun indexOfFilter(filterId: String?) = filters.indexOfFilter(filterId)

    private fun addPageChangeListener(viewPager: ViewPager) {
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                pages[position]?.onSelected()
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // The page already showing when the listener attaches gets onSelected now, rather than
        // only after a later selection.
        pages[viewPager.currentItem]?.onSelected()
    }

    override fun openFilter(filterId: String?): Boolean {
        // A negative index means no tab has this id, so the pager is left alone and the method
        // returns false.
        indexOfFilter(filterId).takeIf { it >= 0 }?.let { pageId ->
            viewPager?.currentItem = pageId
            return true
        }
        return false
    }

    override fun canOpenFilter(filterId: String?) = indexOfFilter(filterId) >= 0

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        super.destroyItem(container, position, view)
        pages.remove(position)?.destroy()
    }

    override fun createTabView(container: ViewPager, position: Int): View {
        val feedView = TalriTixView(container.context)
        feedView.updateTabInfo(filters[position])
        pages[position] = feedView
        if (viewPager == null) {
            viewPager = container
            addPageChangeListener(container)
        }
        return feedView
    }

    override fun getCount() = filters.size

    // Lets the current page handle it first, otherwise jumps back to the "latest" tab
    override fun handleBackToTop(): Boolean {
        val pageView = getCurrentView()
        if (pageView is BackToTopHandler && pageView.handleBackToTop()) {
            return true
        }

        // Example: with the latest tab at index 0 and current item 2, the pager switches to 0 and
        // returns true; with no such tab the index is -1, and openFilter returns false.
        return if ((viewPager?.currentItem ?: 0) != indexOfFilter("tabbed_feed_latest")) {
            openFilter("tabbed_feed_latest")
        } else {
            false
        }
    }

    override fun getPageTitle(position: Int) = filters[position].name ?: ""

    fun setFilters(value: List<WishFilter>) {
        filters = value
        notifyDataSetChanged()
    }
}
