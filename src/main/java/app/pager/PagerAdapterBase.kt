package app.pager

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * A PagerAdapter whose pages are plain views that the subclass builds in createTabView. With
 * rebuildOnChange, notifyDataSetChanged drops every page and builds it again, so a changed tab list
 * never shows a stale page; otherwise pages stay where they are.
 */
abstract class PagerAdapterBase(private val rebuildOnChange: Boolean) : PagerAdapter() {

    abstract fun createTabView(container: ViewPager, position: Int): View

    /** Lets a subclass tell its kinds of page apart; 0 for all by default. */
    open fun getItemViewType(position: Int): Int = 0

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = createTabView(container as ViewPager, position)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    private var currentView: View? = null

    override fun setPrimaryItem(container: ViewGroup, position: Int, item: Any) {
        super.setPrimaryItem(container, position, item)
        currentView = item as? View
    }

    /** The page the pager shows now; null before the pager has chosen one. */
    fun getCurrentView(): View? = currentView

    override fun getItemPosition(item: Any): Int =
        if (rebuildOnChange) POSITION_NONE else POSITION_UNCHANGED
}
