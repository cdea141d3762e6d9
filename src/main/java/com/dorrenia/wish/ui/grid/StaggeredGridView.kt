package com.dorrenia.wish.ui.grid

import android.content.Context
import android.database.DataSetObserver
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ui.extensions.gridSpanCount

/**
 * A vertical grid whose columns stack tiles of different heights. Each tile that is a [GridCell]
 * is told its size when it is laid out in its column.
 */
open class StaggeredGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : RecyclerView(context, attrs, defStyle) {

    /** A tile of the grid: sized by its column, and told when the screen around the grid goes back or closes. */
    interface GridCell {
        fun setTileSize(width: Int, height: Int)

        fun onParentBack()

        fun onParentClose()
    }

    /** A list-style adapter of the grid: it makes each tile's view, laid out in [getColumnCount] columns. */
    abstract class Adapter : BaseAdapter() {
        override fun getItemId(position: Int): Long = position.toLong()

        open fun getColumnCount(): Int = gridSpanCount

        /** The gap between tiles of the given column: below them when vertical is 1, beside them when 0. */
        open fun getItemSpacing(vertical: Int, column: Int): Int = 0

        /** The space at both sides of the grid. */
        open fun getColumnSpacing(): Int = 0
    }

    fun interface OnItemClickListener {
        fun onItemClick(position: Int, view: View)
    }

    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    /** Shows [gridAdapter]'s views, each in a cell of the grid; its data changes redraw the grid. */
    fun setAdapter(gridAdapter: Adapter) {
        (layoutManager as StaggeredGridLayoutManager).spanCount = gridAdapter.getColumnCount()
        val cells = object : RecyclerView.Adapter<ViewHolder>() {
            override fun getItemCount(): Int = gridAdapter.count

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
                object : ViewHolder(FrameLayout(parent.context)) {}

            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                val cell = holder.itemView as FrameLayout
                val old = cell.getChildAt(0)
                val view = gridAdapter.getView(position, old, cell)
                if (view !== old) {
                    cell.removeAllViews()
                    cell.addView(view)
                }
                cell.setOnClickListener { onItemClickListener?.onItemClick(holder.bindingAdapterPosition, view) }
            }
        }
        gridAdapter.registerDataSetObserver(object : DataSetObserver() {
            override fun onChanged() = cells.notifyDataSetChanged()

            override fun onInvalidated() = cells.notifyDataSetChanged()
        })
        setPadding(gridAdapter.getColumnSpacing(), paddingTop, gridAdapter.getColumnSpacing(), paddingBottom)
        addItemDecoration(object : ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: State) {
                val column = (view.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.spanIndex ?: 0
                val half = gridAdapter.getItemSpacing(0, column) / 2
                outRect.set(half, 0, half, gridAdapter.getItemSpacing(1, column))
            }
        })
        adapter = cells
    }

    init {
        layoutManager = StaggeredGridLayoutManager(gridSpanCount, StaggeredGridLayoutManager.VERTICAL)
        addOnChildAttachStateChangeListener(object : OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                if (view is GridCell) {
                    val columns = (layoutManager as? StaggeredGridLayoutManager)?.spanCount ?: 1
                    val columnWidth = (width - paddingLeft - paddingRight) / columns
                    view.setTileSize(columnWidth, view.layoutParams?.height ?: columnWidth)
                }
            }

            override fun onChildViewDetachedFromWindow(view: View) {}
        })
    }
}
