package ui.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a divider between neighbouring items of a list laid out in [orientation]
 * (RecyclerView.VERTICAL or HORIZONTAL). The divider starts as the theme's list divider;
 * setIncludeEdges also draws one before the first item and after the last.
 */
class DividerDecoration(
    context: Context,
    private val orientation: Int,
) : RecyclerView.ItemDecoration() {

    private var divider: Drawable? = context.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider)).run {
        val drawable = getDrawable(0)
        recycle()
        drawable
    }

    private var includeEdges = false

    fun setDrawable(drawable: Drawable) {
        divider = drawable
    }

    fun setIncludeEdges(includeEdges: Boolean) {
        this.includeEdges = includeEdges
    }

    private val isVertical: Boolean
        get() = orientation == RecyclerView.VERTICAL

    private fun dividerSize(drawable: Drawable): Int =
        if (isVertical) drawable.intrinsicHeight else drawable.intrinsicWidth

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = divider ?: return
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val size = dividerSize(drawable)
        val isFirst = position == 0
        val isLast = position == state.itemCount - 1
        // Each item carries the divider after it; the last one only with edges, and the first
        // also gets one before it with edges.
        val before = if (isFirst && includeEdges) size else 0
        val after = if (!isLast || includeEdges) size else 0
        if (isVertical) outRect.set(0, before, 0, after) else outRect.set(before, 0, after, 0)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = divider ?: return
        val size = dividerSize(drawable)
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue
            val isLast = position == state.itemCount - 1
            if (position == 0 && includeEdges) {
                drawAt(canvas, parent, drawable, child, before = true, size = size)
            }
            if (!isLast || includeEdges) {
                drawAt(canvas, parent, drawable, child, before = false, size = size)
            }
        }
    }

    private fun drawAt(canvas: Canvas, parent: RecyclerView, drawable: Drawable, child: View, before: Boolean, size: Int) {
        val offset = if (isVertical) child.translationY.toInt() else child.translationX.toInt()
        if (isVertical) {
            val top = if (before) child.top - size else child.bottom
            drawable.setBounds(parent.paddingLeft, top + offset, parent.width - parent.paddingRight, top + offset + size)
        } else {
            val left = if (before) child.left - size else child.right
            drawable.setBounds(left + offset, parent.paddingTop, left + offset + size, parent.height - parent.paddingBottom)
        }
        drawable.draw(canvas)
    }
}
