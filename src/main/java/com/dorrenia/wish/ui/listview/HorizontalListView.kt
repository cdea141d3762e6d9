/*
 * A horizontally scrolling list that places item views by hand inside one FrameLayout child,
 * positioning each view with margins taken from a precomputed rect for its position. layoutItems
 * builds those rects from adapter widths and spacing, sets the container width and posts a single
 * updateVisibleItems pass; that pass also runs on every scroll. Views that fall outside a margin
 * of one viewport width on each side are recycled into per-type pools and handed back to the
 * adapter's getView. Nothing is laid out until the first onLayout with a nonzero size, which
 * triggers a full reload.
 */
package com.dorrenia.wish.ui.listview

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.SparseArray
import android.view.Gravity
import android.view.View
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import spans.Recyclable
import app.device.DisplayUtil
import spans.ResettableView
import kotlin.math.max

@Deprecated("")
open class HorizontalListView : HorizontalScrollView, ResettableView {
    private var adapter: HorizontalAdapter? = null

    /**
     * Right edge of the last laid-out rect in container coordinates. A value of 0 means no item
     * has been placed yet, and layoutItems uses that to decide whether to add leading spacing.
     */
    private var contentWidth = 0
    /**
     * Pools of detached-from-use item views keyed by adapter view type.
     */
    private val recycledViews: SparseArray<ArrayList<View?>> = SparseArray()
    /**
     * Content-space rect for each position. layoutItems fills it, and it is read both when
     * deciding visibility and when placing views.
     */
    private val itemRects = SparseArray<Rect>()
    /**
     * Items that currently have a view, kept in ascending position order because
     * updateVisibleItems only extends the list at its front and back.
     */
    private val visibleItems = ArrayList<ItemWrapper>()
    /**
     * Positions already reported to the visible listener. It is cleared only on a full reload, so
     * each position is reported at most once per reload.
     */
    private val notifiedPositions = HashSet<Int>()
    private val visibleRect = Rect()
    /**
     * Item count at the last reload. A non-full reload lays out only the positions from this count
     * on, which assumes earlier items are unchanged.
     */
    private var lastItemCount = 0

    /**
     * Set by the first onLayout with a nonzero measured size; until then reloadItems and
     * updateVisibleItems do nothing.
     */
    private var laidOut: Boolean

    private var container: FrameLayout

    /**
     * Guards scheduleLayout so that at most one layoutRunnable is posted at a time.
     */
    private var layoutPending: Boolean
    private var layoutRunnable: Runnable? = null

    private var onItemClickListener: OnItemClickListener? = null

    private var onViewVisibleListener: OnViewVisibleListener? = null

    fun interface OnViewVisibleListener {
        fun onViewVisible(position: Int, view: View)
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, view: View)
    }

    init {
        laidOut = false
        layoutPending = false
        layoutRunnable = Runnable { runPendingLayout(this) }

        // This is the scroll view's single child. Its width is set to the total content width so
        // that the scroll range covers every item.
        container = FrameLayout(context)
        container.layoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT)
        addView(container)
    }

    @JvmOverloads
    constructor(context: Context?, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle)

    private fun runPendingLayout(view: HorizontalListView) {
        view.layoutPending = false
        updateVisibleItems()
    }

    /**
     * Appends rects for positions start through count-1 after contentWidth. Example: spacing 16
     * with leading spacing and widths of 100 gives position 0 the range 16..116 and position 1 the
     * range 132..232. If start is past the last position, the rects are unchanged but the
     * container is still resized.
     */
    private fun layoutItems(start: Int) {
        val count = adapter?.count ?: 0
        adapter?.let { adapter ->
            if (count > 0) {
                for (i in start..count - 1) {
                    var left = 0
                    if (contentWidth != 0) {
                        left = contentWidth + adapter.getItemSpacing()
                    } else if (adapter.hasLeadingSpacing()) {
                        left = adapter.getItemSpacing()
                    }
                    val itemRect = Rect(
                            left,
                            0,
                            (left + adapter.getItemWidth(i)),
                            adapter.getItemHeight(i))
                    itemRects.put(i, itemRect)
                    contentWidth = itemRect.right
                }
            }
        }

        // Trailing spacing is added both to the container width and as right padding on the
        // container.
        val containerParams = container.layoutParams as LayoutParams
        var totalWidth = contentWidth
        adapter?.let { adapter ->
            if (adapter.hasTrailingSpacing()) {
                totalWidth += adapter.getTrailingSpacing()
                container.apply {
                    setPadding(paddingLeft, paddingTop, paddingRight +
                            (adapter?.getTrailingSpacing() ?: 0), paddingBottom)
                }
            }
        }
        containerParams.width = totalWidth
        container.layoutParams = containerParams
        scheduleLayout()
    }

    /**
     * Returns null when the position has no rect or its rect misses visibleRect; callers treat
     * that null as the end of the run. Otherwise it takes a pooled view of the same type, lets the
     * adapter bind it, and places it using the rect's left and top as margins.
     */
    private fun obtainItemView(position: Int, visibleRect: Rect?): ItemWrapper? {
        var wrapper: ItemWrapper? = null
        if (itemRects[position] != null && visibleRect != null &&
                Rect.intersects(itemRects[position], visibleRect)) {
            val type = adapter?.getItemViewType(position)
            var recycledView: View? = null
            if (type != null) {
                recycledView = getRecycledView(type)
            }
            adapter?.let { adapter ->
                recycledView = adapter.getView(position, recycledView, container)
            }
            wrapper = ItemWrapper().also { wrapper ->
                wrapper.view = recycledView
                wrapper.position = position
                if (type != null) {
                    wrapper.viewType = type
                }
            }

            // The listener is set again on every bind so that the captured position matches the
            // item the view now shows.
            recycledView?.setOnClickListener {
                dispatchItemClick(this, position, it)
            }

            val width = itemRects[position].right - itemRects[position].left
            val height = itemRects[position].bottom - itemRects[position].top
            val params = LayoutParams(width, height)
            adapter?.let { adapter ->
                params.gravity = adapter.getGravity()
            }
            params.topMargin = itemRects[position].top
            params.leftMargin = itemRects[position].left
            val view = recycledView
            // A reused view still in the container was only made invisible by recycleView, so it
            // is shown again and moved; a new view is added instead.
            if (view != null && view.parent != null) {
                view.apply {
                    visibility = View.VISIBLE
                    layoutParams = params
                }
            } else {
                container.addView(recycledView, params)
            }
        }
        return wrapper
    }

    private fun dispatchItemClick(view: HorizontalListView, position: Int, clickedView: View) {
        view.onItemClickListener?.let { listener ->
            listener.onItemClick(position, clickedView)
        }
    }

    private fun getRecycledView(type: Int): View? {
        val views = recycledViews.get(type)
        // Removes from the front, so the oldest pooled view of that type is reused first.
        return if (views != null && views.size > 0) views.removeAt(0) else null
    }

    /**
     * Returns whether any view was recycled or added. Example: with width 1000 and scrollX 2500,
     * views within 1500..4500 are kept, but only items within 2500..3500 count as visible for the
     * listener.
     */
    private fun updateVisibleItems(): Boolean {
        var changed = false
        if (adapter == null || !laidOut || adapter != null && adapter?.count == 0) {
            return false
        }

        // footprint temporary off-screen to pre-load views into memory.
        val preloadLeft = (width * 1.0).toInt()
        val preloadRight = (width * 1.0).toInt()

        // Preload Rect, which decides which item views are kept.
        val leftBound = max(0, (scrollX - preloadLeft))
        val rightBound = scrollX + width + preloadRight

        // Actually visible Rect relative to scroll container to check the bounds of each
        // item view.
        val actualLeftBound = max(0, scrollX)
        val actualRightBound = scrollX + width
        val actualVisibleRect = Rect(actualLeftBound, 0, actualRightBound, height)

        // Removal will be based on the preload rect.
        visibleRect[leftBound, 0, rightBound] = height
        // Walks backwards so that removeAt does not shift indexes that are still to be checked.
        run {
            var i = visibleItems.size - 1
            while (i >= 0) {
                if (!Rect.intersects(visibleRect, itemRects[visibleItems[i].position])) {
                    val viewWrapper = visibleItems[i]
                    recycleView(viewWrapper)
                    visibleItems.removeAt(i)
                    changed = true
                }
                i--
            }
        }
        val firstVisiblePos = if (visibleItems.size > 0) visibleItems[0].position else -1
        val lastVisiblePos = if (visibleItems.size > 0) visibleItems[visibleItems.size - 1].position else -1
        // Extends leftwards from the first kept item until a position falls outside the preload
        // rect.
        var i = firstVisiblePos - 1
        while (i >= 0) {
            val wrapper = obtainItemView(i, visibleRect) ?: break
            visibleItems.add(0, wrapper)
            changed = true
            i--
        }
        // Extends rightwards. When nothing is kept yet, this scans from position 0 past the items
        // before the range until one fits, then stops at the first miss.
        i = lastVisiblePos + 1
        val count = adapter?.count ?: 0
        while (i < count) {
            val wrapper = obtainItemView(i, visibleRect)
            if (wrapper != null) {
                visibleItems.add(wrapper)
                changed = true
            } else {
                if (visibleItems.size > 0) {
                    break
                }
            }
            ++i
        }

        // Dispatch the onViewVisible callback once for each actually visible view.
        run {
            var i = visibleItems.size - 1
            while (i >= 0) {
                val index = visibleItems[i].position
                val view = visibleItems[i].view
                if (Rect.intersects(actualVisibleRect, itemRects[index]) &&
                        !notifiedPositions.contains(index)) {
                    // A position is marked only while a listener is set, so items seen earlier are
                    // reported once a listener arrives.
                    onViewVisibleListener?.let { listener ->
                        notifiedPositions.add(index)
                        view?.let {
                            listener.onViewVisible(index, it)
                        }
                    }
                }
                i--
            }
        }
        return changed
    }

    /**
     * Merges repeated calls made before the posted runnable runs into one pass; runPendingLayout
     * clears the flag.
     */
    private fun scheduleLayout() {
        if (!layoutPending) {
            layoutPending = true
            post(layoutRunnable)
        }
    }

    private fun forEachVisibleView(task: ViewVisitor) {
        for (view in visibleItems) {
            view.view?.let { task.visit(it) }
        }
    }

    /**
     * Only attached views that are ResettableView are disposed; views in the pools are not
     * visited.
     */
    override fun dispose() {
        forEachVisibleView(DisposeVisitor())
    }

    protected fun getMAdapter(): HorizontalAdapter? {
        return adapter
    }

    protected fun setMAdapter(mAdapter: HorizontalAdapter?) {
        this.adapter = mAdapter
    }

    fun notifyDataChanged() {
        reloadItems()
    }

    /**
     * A full reload recycles every attached view, clears the rects, notified positions and content
     * width, and lays out from position 0. Otherwise only positions added since the last reload
     * get rects. Without an adapter or before the first layout it does nothing.
     */
    fun reloadItems(fullReloadNecessary: Boolean = false) {
        if (adapter != null && laidOut) {
            var start = lastItemCount
            if (fullReloadNecessary) {
                // Recycle Existing views.
                for (view in visibleItems) {
                    view?.let { viewWrapper ->
                        recycleView(viewWrapper)
                    }
                }
                visibleItems.clear()
                itemRects.clear()
                notifiedPositions.clear()
                contentWidth = 0
                start = 0
            }
            layoutItems(start)
            lastItemCount = adapter?.count ?: 0
        }
    }

    /**
     * The view stays in the container but invisible, so that obtainItemView can move it back later
     * without adding it again. It is also pushed onto the pool for its view type.
     */
    protected fun recycleView(wrappedView: ItemWrapper) {
        if (wrappedView.view is Recyclable) {
            val view = wrappedView.view as Recyclable
            view.recycle()
        }

        val recycledView = wrappedView.view
        if (recycledView?.parent == container) {
            recycledView?.visibility = View.INVISIBLE
        }

        val views = recycledViews[wrappedView.viewType]
        if (views != null) {
            views.add(wrappedView.view)
        } else {
            val views = ArrayList<View?>()
            views.add(wrappedView.view)
            recycledViews.put(wrappedView.viewType, views)
        }
    }

    fun resetViews() {
        reset()
    }

    /** Stops the running content (videos, timers) of the items on screen; resume() starts it again. */
    fun pause() {
        forEachVisibleView(object : ViewVisitor {
            override fun visit(view: View) {
                (view as? Recyclable)?.pause()
            }
        })
    }

    fun resume() {
        forEachVisibleView(object : ViewVisitor {
            override fun visit(view: View) {
                (view as? Recyclable)?.resume()
            }
        })
    }

    /**
     * Only the first layout with a nonzero measured size triggers the full reload; after that,
     * scrolling and explicit reloads keep the items current.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (!laidOut && measuredWidth > 0 && measuredHeight > 0) {
            laidOut = true
            reloadItems(true)
        }
    }

    /**
     * Each scroll step runs the visibility pass right away rather than through scheduleLayout.
     */
    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        updateVisibleItems()
    }

    override fun reset() {
        forEachVisibleView(ResetVisitor())
    }

    interface ViewVisitor {
        fun visit(view: View)
    }

    @Deprecated("")
    fun setAdapter(adapter: HorizontalAdapter) {
        setAdapter(adapter, false)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * Runs a visibility pass immediately so that items already on screen are reported to the new
     * listener.
     */
    fun setOnViewVisibleListener(onViewVisibleListener: OnViewVisibleListener?) {
        this.onViewVisibleListener = onViewVisibleListener
        updateVisibleItems()
    }

    class ResetVisitor : ViewVisitor {
        override fun visit(view: View) {
            if (view is ResettableView) {
                view.reset()
            }
        }
    }

    class DisposeVisitor : ViewVisitor {
        override fun visit(view: View) {
            if (view is ResettableView) {
                view.dispose()
            }
        }
    }

    /**
     * With useAdapterHeight, the view's layout height becomes the tallest item height, or
     * getDefaultHeight when every height is 0. Example: heights 120, 200 and 80 give a height of
     * 200. The view must already have layout params for this to work.
     */
    fun setAdapter(adapter: HorizontalAdapter, useAdapterHeight: Boolean) {
        this.adapter = adapter
        if (useAdapterHeight) {
            var maxHeight = 0
            val count = adapter.count
            for (i in 0..count - 1) {
                maxHeight = max(maxHeight, adapter.getItemHeight(i))
            }
            if (maxHeight == 0) {
                maxHeight = adapter.getDefaultHeight()
            }
            layoutParams.height = maxHeight
        }
        reloadItems(true)
    }

    /**
     * Supplies pixel sizes for each position on top of BaseAdapter's views and view types. Spacing
     * goes before the first item when hasLeadingSpacing is true, between every pair of items, and
     * after the last item when hasTrailingSpacing is true.
     */
    abstract class HorizontalAdapter : BaseAdapter() {
        abstract fun getItemWidth(position: Int): Int

        abstract fun getItemHeight(position: Int): Int

        /**
         * Returns 16dp converted to pixels.
         */
        open fun getItemSpacing(): Int {
            return DisplayUtil.dpToPx(16f).toInt()
        }

        /** Whether the item that was tapped is shown as selected. */
        open fun highlightsSelection(): Boolean {
            return false
        }

        /** Whether items can be selected at all. */
        open fun isSelectable(): Boolean {
            return false
        }

        open fun hasLeadingSpacing(): Boolean {
            return true
        }

        open fun hasTrailingSpacing(): Boolean {
            return true
        }

        open fun getTrailingSpacing(): Int {
            return getItemSpacing()
        }

        override fun getItemId(position: Int): Long {
            return 0L
        }

        /**
         * Applied to every item's layout params; with TOP gravity, the rect's top is used as the
         * top margin.
         */
        fun getGravity(): Int {
            return Gravity.TOP
        }

        fun getDefaultHeight(): Int {
            return 0
        }

        companion object
    }

    /**
     * Pairs an attached view with its position and view type; the type decides which pool the view
     * returns to.
     */
    class ItemWrapper {
        var view: View? = null
        var viewType = 0
        var position = 0
    }

    companion object
}
