package com.dorrenia.wish.ui.universalfeed.dorrevel

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.view.NestedScrollingParent3
import androidx.core.view.NestedScrollingParentHelper
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import dorrevel.DorreVelView2

/**
 * A RecyclerView that makes sure that nested scroll events are communicated
 * to the correct scroll view when the scroll is oriented vertically.
 */
open class NestedRecyclerView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr), NestedScrollingParent3 {

    // The last child accepted for a vertical nested scroll. Only its scroll events set
    // targetOverscrolled.
    private var target: View? = null

    private val parentHelper by lazy { NestedScrollingParentHelper(this) }

    private var allowTouchIntercept = true

    /**
     * Whether the current target reported unconsumed vertical scroll.
     */
    private var targetOverscrolled = false

    // A new target starts with no overscroll recorded.
    private fun setTarget(target: View) {
        this.target = target
        targetOverscrolled = false
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Interception stays allowed when there are no children or the first child is not a
        // DorreVelView2.
        allowTouchIntercept = childCount <= 0 || getChildAt(0) !is DorreVelView2
        if (!allowTouchIntercept && target != null) {
            // The first pass hands the event to the child with interception blocked. The flag is
            // then cleared so later events are unaffected.
            requestDisallowInterceptTouchEvent(true)
            val value = super.dispatchTouchEvent(ev)
            requestDisallowInterceptTouchEvent(false)
            return if (!value || targetOverscrolled) {
                // Dispatch again with interception allowed when the child didn't handle the event or overscrolled.
                super.dispatchTouchEvent(ev)
            } else value
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
        consumed: IntArray,
    ) {
        // The consumed array is never written here, so this parent reports no consumption on this
        // path.
        onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type)
    }

    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
    ) {
        // The type is dropped, so touch and fling scrolls are handled the same way.
        onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed)
    }

    override fun onStartNestedScroll(child: View, target: View, nestedScrollAxes: Int, type: Int): Boolean = onStartNestedScroll(child, target, nestedScrollAxes)

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) {
        // This parses as (SCROLL_AXIS_VERTICAL and axes) != 0, so only vertical scrolls change the
        // target.
        if (ViewCompat.SCROLL_AXIS_VERTICAL and axes != 0) {
            setTarget(target)
        }
        parentHelper.onNestedScrollAccepted(child, target, axes, type)
    }

    override fun onStopNestedScroll(target: View, type: Int) {
        parentHelper.onStopNestedScroll(target, type)
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        // A downward pre-scroll is claimed in full while this list can still scroll down, so the
        // child receives dy only once the list is at its end.
        if (dy > 0 && canScrollVertically(1)) {
            scrollBy(0, dy)
            consumed[1] = dy
        }
        onNestedPreScroll(target, dx, dy, consumed)
    }

    override fun onNestedFling(target: View, velocityX: Float, velocityY: Float, consumed: Boolean): Boolean = super.onNestedFling(target, velocityX, velocityY, consumed)

    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean = super.onNestedPreFling(target, velocityX, velocityY)

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray) {
        super.onNestedPreScroll(target, dx, dy, consumed)
    }

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int) {
        if (target === this.target) {
            // Any unconsumed vertical scroll marks the target overscrolled. The next touch is then
            // dispatched a second time with interception allowed, and the target's parent may
            // intercept again.
            if (dyUnconsumed != 0) {
                targetOverscrolled = true
                target.parent?.requestDisallowInterceptTouchEvent(false)
            }
        }
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int) {
        // Unlike the typed overload, this sets the target for any axis.
        setTarget(target)
        parentHelper.onNestedScrollAccepted(child, target, axes)
    }

    // Only nested scrolls that include the vertical axis are accepted.
    override fun onStartNestedScroll(child: View, target: View, nestedScrollAxes: Int): Boolean = 0 != ViewCompat.SCROLL_AXIS_VERTICAL and nestedScrollAxes

    override fun onStopNestedScroll(child: View) {
        parentHelper.onStopNestedScroll(child)
    }
}
