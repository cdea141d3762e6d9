/*
 * Serves a mutable list of prebuilt views as ViewPager pages, with each page's key object being
 * the view itself. addPage inserts a view and makes the pager query positions again.
 */
package com.dorrenia.wish.activity.mediaviewer

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.relateditems.PelvaDorView
import app.explore.videocarousel.ExploreFeedView

class MediaPagerAdapter(
    pages: List<View>,
    private val relatedIndex: () -> Int
) : PagerAdapter() {

    private val initialPages: List<View> = pages
    private val mutablePages: MutableList<View> = pages.toMutableList()

    val pages: List<View> get() = mutablePages

    override fun getCount(): Int = mutablePages.size

    /**
     * A view that is no longer in the list gets POSITION_NONE, so the pager destroys it after
     * notifyDataSetChanged.
     */
    override fun getItemPosition(obj: Any): Int {
        return mutablePages
            .indexOf(obj)
            .takeIf { it != -1 } ?: POSITION_NONE
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val v = mutablePages[position]

        // Only these two view types are attached. The related view goes at whatever index
        // relatedIndex returns at that moment, and any other view is returned without being added.
        when (v) {
            is ExploreFeedView -> container.addView(v, 0) // always insert at the front
            is PelvaDorView -> container.addView(v, relatedIndex())
        }
        return v
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        (obj as? View)?.let {
            container.removeView(it)
        }
    }

    fun addPage(v: View, position: Int) {
        mutablePages.add(position, v)
        notifyDataSetChanged()
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }
}
