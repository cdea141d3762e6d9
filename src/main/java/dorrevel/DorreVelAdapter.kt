/*
 * Supplies the pages of a tabbed feed pager: tab titles, ids and count come from a TabManager that
 * holds the tab list, and each page is a feed view built on demand and stored in the manager by
 * position. Setting tabs replaces the manager's list, and through the TabsCallback this triggers
 * notifyDataSetChanged. The first page created also hands its pager to the manager, which then
 * passes page selections on to the stored feed views. Destroyed pages have their views released.
 * Filter ids are tab section codes, so opening a filter selects the tab with that code.
 */
package dorrevel

import app.pager.PagerAdapterBase
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.dorrenia.wish.activity.browse.TabFilterNavigator
import com.dorrenia.wish.ui.universalfeed.view.AbsFeedView
import com.dorrenia.wish.ui.view.ViewDelegates
import unnamed.SectionFeedView

/**
 * Pager adapter for a [DorreVelView2] that keeps a reference to each page's feed view,
 * so the view can be released when its page is destroyed.
 */
class DorreVelAdapter : PagerAdapterBase(true), TabManager.TabsCallback, ViewDelegates.EditModeListener,
    TabFilterNavigator {

    private val tabManager = TabManager(this)
    /**
     * Module spec from the last setTabs call; it decides which kind of feed view createTabView
     * builds.
     */
    private var tabSpec: DorreVelModuleSpec? = null
    /**
     * Captured from the first createTabView call and null until then.
     */
    private var pager: ViewPager? = null

    override fun openFilter(filterId: String?): Boolean {
        // Looks the tab up by section code and returns false when no tab matches.
        return tabManager.selectTab(filterId, pager)
    }

    override fun canOpenFilter(filterId: String?): Boolean {
        return tabManager.containsTab(filterId)
    }

    override fun onTabsChanged() {
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        return tabManager.getViewType(position)
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        super.destroyItem(container, position, view)
        tabManager.releaseFeedView(position)
    }

    override fun createTabView(container: ViewPager, position: Int): View {
        val context = container.context
        val pageCode = getTabId(position)
        val tabTitle = getPageTitle(position)

        // Homepage mode is the default: a null spec and a null isHomepage both pick
        // SectionFeedView, and only an explicit false picks TabFeedView.
        val feedView: AbsFeedView<*, *, *> = if (tabSpec?.isHomepage == null || tabSpec?.isHomepage == true) {
            val fragment = SectionFeedView(context)
            fragment.setup(pageCode, tabTitle, position)
            fragment
        } else {
            TabFeedView(context).apply {
                // The module page code falls back to "default" when the spec or its pageCode is
                // null.
                setup(pageCode, tabSpec?.pageCode ?: "default", tabSpec?.extraQueryParams)
            }

        }
        tabManager.putFeedView(position, feedView)
        // Only the first page wires the pager into TabManager, so its page listener is added once.
        if (pager == null) {
            pager = container
            tabManager.attachPager(container)
        }
        return feedView
    }

    override fun getCount(): Int = tabManager.tabCount

    override fun getPageTitle(position: Int): String = tabManager.getTabTitle(position)

    fun getTab(index: Int): TabSpec {
        return tabManager.getTab(index)
    }

    fun getTabId(index: Int): String {
        return tabManager.getTabId(index)
    }


    fun setTabs(tabs: List<TabSpec>, tabSpec: DorreVelModuleSpec?) {
        tabManager.setTabs(tabs)
        this.tabSpec = tabSpec

    }
}
