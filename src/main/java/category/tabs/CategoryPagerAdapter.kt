/*
 * Supplies a ViewPager with one page per category tab and hands tab data, per-position feed views
 * and page-selection tracking to a CategoryTabManager. createTabView builds each page on demand as
 * a UniversalCategoryFeedView for that tab's filter id and registers it with the manager by
 * position. The first container it sees is stored as the pager and observed. setCategories goes
 * through the manager, which calls back onTabsChanged to refresh the adapter. destroyItem
 * unregisters and destroys the view at that position.
 */
package category.tabs

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.dorrenia.wish.activity.browse.TabFilterNavigator
import com.dorrenia.wish.activity.category.tabbedCategories.views.UniversalCategoryFeedView
import com.dorrenia.wish.api.model.WishCategory
import com.dorrenia.wish.ui.view.ViewDelegates
import app.categories.feed.CategoryFeed
import app.pager.PagerAdapterBase

class CategoryPagerAdapter(
    private val domain: String,
    private val viewModelDelegate: CategoryFeed,
) : PagerAdapterBase(true), CategoryTabManager.TabsCallback, ViewDelegates.EditModeListener, TabFilterNavigator {
    // Pages given up front; while null, each page is built as a category feed view
    private var views: List<View>? = null
    /**
     * Stays null until the first createTabView call, so openFilter before then finds the tab but
     * cannot move the pager.
     */
    private var pager: ViewPager? = null
    /**
     * Passes this adapter as the callback, so a category change in the manager ends in
     * notifyDataSetChanged.
     */
    private val tabManager = CategoryTabManager(this)

    /**
     * Returns true whenever a tab has this filter id, even if no pager is attached yet.
     */
    override fun openFilter(filterId: String?): Boolean = tabManager.selectFilter(filterId, pager)
    override fun canOpenFilter(filterId: String?): Boolean = tabManager.hasFilter(filterId)

    override fun onTabsChanged() {
        notifyDataSetChanged()
    }

    /**
     * The manager returns 0 for every position, so all pages report the same view type.
     */
    override fun getItemViewType(position: Int): Int = tabManager.getItemPosition(position)

    override fun destroyItem(
        container: ViewGroup,
        position: Int,
        `object`: Any,
    ) {
        // Once the base class has handled the page, the manager removes the feed view stored for
        // this position and calls its destroy.
        super.destroyItem(container, position, `object`)
        tabManager.removeFeedView(position)
    }

    override fun createTabView(
        container: ViewPager,
        position: Int,
    ): View {
        val context = container.context
        val views = this.views
        // Preset pages skip feed-view registration and pager observation.
        if (views != null) {
            return views[position]
        }
        val feedView = UniversalCategoryFeedView(context)
        // Throws IllegalArgumentException when the tab's filter id is null; getCategory also
        // throws for a position at or past the tab count.
        feedView.setup(
            domain,
            getCategory(position).filterId ?: throw IllegalArgumentException("Filter Id cannot be empty"),
            true,
            viewModelDelegate,
        )
        // Registered before observePager runs, so its immediate onSelected call can reach this
        // view when it is the current item.
        tabManager.putFeedView(position, feedView)
        val ref = pager
        // Only the first container is stored and observed, so later pages add no further
        // page-change listeners.
        if (ref == null) {
            pager = container
            tabManager.observePager(container)
        }
        return feedView
    }

    override fun getCount(): Int = tabManager.getCount()

    fun indexOfFilter(filterId: String?): Int = tabManager.indexOfFilter(filterId)

    override fun getPageTitle(position: Int): String {
        return tabManager.getTabTitle(position)
    }

    fun getCategory(position: Int): WishCategory = tabManager.getCategory(position)

    fun getCategories(): List<WishCategory> = tabManager.getCategories()

    fun setCategories(tabs: List<WishCategory>) {
        tabManager.setCategories(tabs)
    }
}
