/*
 * Holds the category tabs and a map from page position to the live feed view on that page, and
 * answers count, title, category and filter-id lookups. Replacing the tabs calls the callback so
 * the owner can refresh. The adapter adds and removes feed views by position as pages are built
 * and destroyed. observePager calls onSelected on the feed view at each newly selected position,
 * and on the one already current.
 */
package category.tabs

import androidx.viewpager.widget.ViewPager
import com.dorrenia.wish.activity.browse.TabFeedView
import com.dorrenia.wish.api.model.WishCategory

class CategoryTabManager(
    private val callback: TabsCallback,
) {
    /**
     * Starts empty, so the count is 0 until setCategories is called.
     */
    private var tabs: List<WishCategory> = emptyList()
    /**
     * Only positions with a built page have an entry, so lookups may return null and are skipped.
     */
    private val feedViews = mutableMapOf<Int, TabFeedView>()

    fun getCount(): Int = tabs.size

    fun getItemPosition(position: Int): Int = 0

    fun getTabTitle(position: Int): String {
        // Only the upper bound is checked; a negative position reaches the list access, which
        // throws IndexOutOfBoundsException.
        if (position >= tabs.size) {
            throw IllegalArgumentException("Invalid tab index provided")
        }
        return tabs[position].name
    }

    fun getCategory(position: Int): WishCategory {
        if (position >= tabs.size) {
            throw IllegalArgumentException("Invalid tab index provided")
        }
        return tabs[position]
    }

    fun getCategories(): List<WishCategory> = tabs

    fun setCategories(value: List<WishCategory>) {
        tabs = value
        callback.onTabsChanged()
    }

    /**
     * Linear scan returning the first match; with filter ids [a, b, b], "b" gives 1 and an absent
     * id gives -1. A null id matches the first category whose filter id is null.
     */
    fun indexOfFilter(filterId: String?): Int {
        tabs.forEachIndexed { index, category ->
            if (category.filterId == filterId) {
                return index
            }
        }
        return -1
    }

    fun hasFilter(filterId: String?): Boolean = indexOfFilter(filterId) >= 0

    fun removeFeedView(position: Int) {
        // Nothing is destroyed when no view is stored at this position.
        feedViews.remove(position)?.destroy()
    }

    fun putFeedView(
        position: Int,
        feedView: TabFeedView,
    ) {
        // Replaces any view already at this position without destroying it.
        feedViews[position] = feedView
    }

    fun selectFilter(
        filterId: String?,
        pager: ViewPager?,
    ): Boolean {
        val tabPosition = indexOfFilter(filterId)
        return if (tabPosition >= 0) {
            pager?.setCurrentItem(tabPosition)
            true
        } else {
            false
        }
    }

    fun observePager(viewPager: ViewPager) {
        viewPager.addOnPageChangeListener(
            object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int,
                ) {
                }

                override fun onPageSelected(position: Int) {
                    val feedView = feedViews[position]
                    feedView?.onSelected()
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            },
        )
        // Adding a listener does not report the page already shown, so the current item's view is
        // selected here directly.
        val currentItem = viewPager.currentItem
        val feedView = feedViews[currentItem]
        feedView?.onSelected()
    }

    interface TabsCallback {
        fun onTabsChanged()
    }
}
