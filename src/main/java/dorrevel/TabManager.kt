/*
 * Keeps the tab list and the feed views built for it, keyed by page position. Replacing the tabs
 * notifies the callback so the owner can refresh, and lookups by position or section code read the
 * current list. Once attachPager runs, onSelected is called on the stored view of the current page
 * and of each page selected later. Releasing a position removes and destroys its view.
 */
package dorrevel

import androidx.viewpager.widget.ViewPager
import com.dorrenia.wish.activity.browse.TabFeedView

class TabManager(private val callback: TabsCallback) {

    interface TabsCallback {
        fun onTabsChanged()
    }

    private var tabs: List<TabSpec> = emptyList()
    private val feedViews = mutableMapOf<Int, TabFeedView>()

    /**
     * Every page shares view type 0.
     */
    fun getViewType(position: Int): Int = 0

    fun getTabTitle(position: Int): String {
        // The check covers only the upper bound; a negative position fails at the list access
        // instead.
        require(position < tabs.size) { "Invalid tab index provided" }

        return tabs[position].title.text
    }

    fun getTab(index: Int): TabSpec {
        require(index < tabs.size) { "Invalid tab index provided" }
        return tabs[index]
    }
    fun getTabId(position: Int): String {
        require(position < tabs.size) { "Invalid tab index provided" }

        return tabs[position].pageSectionCode
    }

    val tabCount: Int get() = tabs.size

    fun containsTab(filterId: String?): Boolean = indexOfTab(filterId) >= 0

    fun putFeedView(position: Int, feedView: TabFeedView){
        feedViews[position] = feedView
    }

    /**
     * Returns the index of the first tab whose section code equals the argument, or -1; when codes
     * repeat, the later tabs are never found.
     */
    fun indexOfTab(sectionCode: String?): Int {
        tabs.forEachIndexed { index, tab ->
            if (tab.pageSectionCode == sectionCode) {
                return index
            }
        }
        return -1
    }

    fun selectTab(filterId: String?, pager: ViewPager?): Boolean {
        val index = indexOfTab(filterId)
        if (index >= 0) {
            pager?.currentItem = index
            return true
        }
        return false
    }

    fun setTabs(value: List<TabSpec>) {
        tabs = value
        callback.onTabsChanged()
    }

    fun attachPager(viewPager: ViewPager) {
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                feedViews[position]?.onSelected()
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // Selection callbacks fire only on later changes, so the page already showing is selected
        // here directly.
        val currentPosition = viewPager.currentItem
        feedViews[currentPosition]?.onSelected()
    }

    fun releaseFeedView(position: Int) {
        // When no view is stored at this position, remove returns null and destroy is skipped.
        feedViews.remove(position)?.destroy()
    }
}
