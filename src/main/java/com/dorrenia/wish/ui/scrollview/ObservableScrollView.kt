/*
 * Tracks descendant views that implement ScrollVisibilityListener and tells each one, at most once
 * while it stays registered, when it first intersects the visible area. Every layout walks the
 * view tree to register new listener views with a false flag in two weak maps, then checks the
 * first-visible map. Every scroll change checks that map again and reports to the optional
 * ScrollListener. A 100 ms delayed runnable is reposted until scrollY stops changing and then
 * checks the second map, so onVisible comes only after a scroll has settled.
 */
package com.dorrenia.wish.ui.scrollview

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import java.util.WeakHashMap

class ObservableScrollView : ScrollView {
    /**
     * Weak keys let detached, unreferenced views drop out of both maps; a true value means the
     * callback already fired, and the view is skipped from then on.
     */
    private val appearedViews = WeakHashMap<View, Boolean>()
    private val scrolledViews = WeakHashMap<View, Boolean>()
    private var scrollListener: ScrollListener? = null

    /**
     * Scroll position seen by the previous stop check; it carries over from one scroll to the next
     * and is never reset.
     */
    private var lastScrollY = 0
    private var scrollCheckRunnable: Runnable? = null

    private val visibleRect = Rect()
    private val childRect = Rect()

    interface ScrollListener {
        fun onScrolled(scrollPosition: Int, deltaY: Int)
    }

    interface ScrollVisibilityListener {
        fun onFirstVisible()
        fun onVisible()
    }

    constructor(context: Context) : super(context) {
        initScrollCheck()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initScrollCheck()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initScrollCheck()
    }

    /**
     * Recurses depth-first through every nested ViewGroup; the containsKey guards stop a later
     * layout from resetting a true flag back to false.
     */
    private fun registerChildViews(group: ViewGroup) {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (child is ScrollVisibilityListener) {
                if (!appearedViews.containsKey(child)) {
                    appearedViews[child] = false
                }
                if (!scrolledViews.containsKey(child)) {
                    scrolledViews[child] = false
                }
            }
            if (child is ViewGroup) {
                registerChildViews(child)
            }
        }
    }

    private fun initScrollCheck() {
        scrollCheckRunnable = Runnable { checkScrollStopped(this@ObservableScrollView) }
    }

    /**
     * Walks the whole parent chain, so views removed from the content are skipped but keep their
     * false flag.
     */
    private fun isDescendantOf(view: View, group: ViewGroup): Boolean {
        var parent = view.parent
        while (parent != null) {
            if (parent === group) {
                return true
            }
            parent = parent.parent
        }
        return false
    }

    private fun notifyFirstVisibleViews() {
        if (childCount <= 0) {
            return
        }

        // The scroll view's drawing rect includes the scroll offset, so it is compared with child
        // rects mapped into the content group's coordinates.
        getDrawingRect(visibleRect)
        // Expects the scroll view's single child to be a ViewGroup; the cast throws otherwise.
        val group = getChildAt(0) as ViewGroup
        for (viewInfo in appearedViews.keys) {
            if (appearedViews[viewInfo] == true) {
                continue
            }

            if (!isDescendantOf(viewInfo, group)) {
                continue
            }
            viewInfo.getDrawingRect(childRect)
            group.offsetDescendantRectToMyCoords(viewInfo, childRect)
            // test without shrinking visibleRect, so later views are checked against the whole visible area
            if (viewInfo.visibility == View.VISIBLE && Rect.intersects(visibleRect, childRect)) {
                appearedViews[viewInfo] = true
                if (viewInfo is ScrollVisibilityListener) {
                    viewInfo.onFirstVisible()
                }
            }
        }
    }

    private fun notifyScrolledViews() {
        if (childCount <= 0) {
            return
        }

        getDrawingRect(visibleRect)
        val group = getChildAt(0) as ViewGroup
        for (viewInfo in scrolledViews.keys) {
            if (scrolledViews[viewInfo] == true) {
                continue
            }

            if (!isDescendantOf(viewInfo, group)) {
                continue
            }
            viewInfo.getDrawingRect(childRect)
            group.offsetDescendantRectToMyCoords(viewInfo, childRect)
            // intersect overwrites childRect, not visibleRect, so the visible area stays whole for
            // later views; childRect is refilled for each view anyway.
            if (viewInfo is ScrollVisibilityListener && viewInfo.getVisibility() == View.VISIBLE && childRect.intersect(
                    visibleRect
                )
            ) {
                scrolledViews[viewInfo] = true
                viewInfo.onVisible()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Drops a pending stop check so it does not run after the view has left the window.
        if (scrollCheckRunnable != null) {
            removeCallbacks(scrollCheckRunnable)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        // check if any new views have been added since the last layout change
        registerChildViews(this)
        notifyFirstVisibleViews()
    }

    override fun onScrollChanged(x: Int, y: Int, oldx: Int, oldy: Int) {
        // Removing before reposting restarts the 100 ms wait on every scroll event, so the stop
        // check only runs once scroll events pause.
        if (scrollCheckRunnable != null) {
            removeCallbacks(scrollCheckRunnable)
        }

        super.onScrollChanged(x, y, oldx, oldy)
        if (scrollListener != null) {
            // deltaY is y minus oldy: scrolling from 200 to 260 gives 60, and scrolling back gives
            // -60.
            scrollListener!!.onScrolled(y, y - oldy)
        }

        // on scrolling, check if any visible items haven't appeared yet
        notifyFirstVisibleViews()

        if (scrollCheckRunnable != null) {
            postDelayed(scrollCheckRunnable, 100)
        }
    }

    fun setScrollViewListener(scrollViewListener: ScrollListener) {
        scrollListener = scrollViewListener
    }

    companion object {
        private fun checkScrollStopped(view: ObservableScrollView) {
            view.apply {
                // Example: a scroll ends at 500 with lastScrollY at 0; the first check stores 500
                // and reposts, and the next one finds no change and notifies, about 200 ms after
                // the last scroll event.
                if (lastScrollY != scrollY) {
                    lastScrollY = scrollY
                    postDelayed(scrollCheckRunnable, 100)
                } else {
                    notifyScrolledViews()
                }
            }
        }
    }
}
