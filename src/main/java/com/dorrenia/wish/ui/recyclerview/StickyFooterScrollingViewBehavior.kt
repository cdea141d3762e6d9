/*
 * Keeps the scrolling child's bottom padding equal to the distance the app bar can still collapse,
 * updating it on every app bar move.
 */
package com.dorrenia.wish.ui.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

class StickyFooterScrollingViewBehavior : AppBarLayout.ScrollingViewBehavior {

    private fun getScrollOffset(abl: AppBarLayout): Int {
        // top runs from 0 when expanded to -totalScrollRange when collapsed. With a range of 200
        // and top -50, the offset is 150; fully collapsed, it is 0.
        return abl.totalScrollRange + abl.top
    }

    constructor(context: Context, attr: AttributeSet?) : super(context, attr)

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        // The cast holds because ScrollingViewBehavior depends only on AppBarLayout views.
        val appBarLayout = dependency as AppBarLayout
        val result = super.onDependentViewChanged(parent, child, dependency)
        val scrollOffset = getScrollOffset(appBarLayout)
        // Padding and layout are touched only when the value changes, avoiding a layout request on
        // every callback.
        val paddingChanged = scrollOffset != child.paddingBottom
        if (paddingChanged) {
            child.setPadding(child.paddingLeft, child.paddingTop, child.paddingRight, scrollOffset)
            child.requestLayout()
        }
        return paddingChanged || result
    }
}
