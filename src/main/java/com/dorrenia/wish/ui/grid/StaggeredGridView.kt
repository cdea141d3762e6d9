package com.dorrenia.wish.ui.grid

import android.content.Context
import android.util.AttributeSet
import android.view.View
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
