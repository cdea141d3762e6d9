/*
 * A vertical LinearLayoutManager whose smooth scrolls end with the target item aligned to the
 * start of the list, not just moved into view.
 */
package com.dorrenia.wish.ui.recyclerview

import android.content.Context
import android.graphics.PointF
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSmoothScroller

class SnappingLinearLayoutManager constructor(private val context: Context) : LinearLayoutManager(context) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        val smoothScrollerCenter: RecyclerView.SmoothScroller = object : LinearSmoothScroller(context) {
            // The direction toward the target comes from the enclosing manager, so the scroller
            // follows its orientation and layout direction.
            override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
                return this@SnappingLinearLayoutManager.computeScrollVectorForPosition(targetPosition)
            }

            // -1 is LinearSmoothScroller.SNAP_TO_START, so the target's top edge lands on the
            // list's top edge.
            override fun getVerticalSnapPreference(): Int {
                return -1
            }

        }

        smoothScrollerCenter.targetPosition = position
        startSmoothScroll(smoothScrollerCenter)
    }
}
