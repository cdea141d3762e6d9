/*
 * Holds a pager's tab filters and the feed views registered for each tab position. Assigning
 * filters notifies the callback. Lookups by position index straight into the list, and lookups by
 * id go through indexOfFilter, where a negative result means the id is absent. Registered views
 * are told when their page is selected, and they are destroyed and dropped when their position is
 * torn down.
 */
package com.dorrenia.wish.activity.browse

import com.dorrenia.wish.api.model.WishFilter
import app.ui.extensions.indexOfFilter
import app.address.TabIconMapper

class FeedTabsController(
    private val callback: FeedTabsListener
) {
    /**
     * Keyed by pager position. Registering a second view at a position overwrites the earlier
     * entry.
     */
    private val feedViews: MutableMap<Int, TabFeedView> = mutableMapOf()

    var filters: List<WishFilter> = emptyList()
        set(value) {
            // The field is stored before the callback runs, so the listener reads the new list.
            field = value
            callback.onFiltersChanged()
        }

    val filterCount: Int
        get() = filters.size

    fun destroyFeedView(position: Int) {
        // For an unregistered position, remove returns null and destroy is skipped.
        feedViews.remove(position)?.destroy()
    }

    fun getItemViewType(position: Int): Int {
        return TabIconMapper.getTabIconRes(position, filters)
    }

    /**
     * Positions outside filters throw IndexOutOfBoundsException, as in getFilter.
     */
    fun getFilterName(position: Int): String? {
        return filters[position].name
    }

    fun getFilter(position: Int): WishFilter {
        return filters[position]
    }

    fun hasFilter(filterId: String?): Boolean {
        return indexOfFilter(filterId) >= 0
    }

    fun indexOfFilter(filterId: String?): Int {
        return filters.indexOfFilter(filterId)
    }

    fun attachToPager(viewPager: androidx.viewpager.widget.ViewPager) {
        viewPager.addOnPageChangeListener(object : androidx.viewpager.widget.ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                feedViews[position]?.onSelected()
            }
        })
        // Notifies the page that is already showing at attach time, because the listener only
        // reacts to later selections.
        feedViews[viewPager.currentItem]?.onSelected()
    }

    /**
     * Returns false and leaves the pager untouched when the id is absent. With a null pager it
     * still returns true when the id exists.
     */
    fun selectFilter(filterId: String?, pager: androidx.viewpager.widget.ViewPager?): Boolean {
        val index = indexOfFilter(filterId)
        if (index >= 0) {
            pager?.currentItem = index
            return true
        }
        return false
    }

    /**
     * Register a feed view for a specific tab position so that it can be notified on selection
     * and destroyed later.
     */
    fun registerFeedView(position: Int, feedView: TabFeedView) {
        feedViews[position] = feedView
    }

    interface FeedTabsListener {
        fun onFiltersChanged()
    }
}
