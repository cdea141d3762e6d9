/*
 * Spaces items in a GridLayoutManager grid, using per-position sizes from a SpaceProvider, and an
 * optional ItemExcluder can skip positions. For each item it reads the span index and span size.
 * Full side space goes on row edges and half on inner edges, with the top space above each item
 * and none below.
 */
package ui.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.extensions.getSpanIndex
import app.ui.extensions.getSpanSize
import app.ui.extensions.isFirstColumn
import app.ui.extensions.isLastSpanInRow

class GridSpacingItemDecoration(
    private val spaceProvider: SpaceProvider,
    private val excluder: ItemExcluder? = null,
) : RecyclerView.ItemDecoration() {

    private fun toGridLayoutManager(parent: RecyclerView): GridLayoutManager? {
        return when {
            // A null layout manager gives null, so no offsets are set; any other manager that is
            // not a grid throws.
            parent.layoutManager == null || parent.layoutManager is GridLayoutManager -> parent.layoutManager as? GridLayoutManager
            else -> throw IllegalStateException("${javaClass.simpleName} can only be used with GridLayoutManager")
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        val gridLayoutManager = toGridLayoutManager(parent) ?: return
        // Enables the span index cache before span indexes are read below.
        gridLayoutManager.spanSizeLookup?.isSpanIndexCacheEnabled = true
        val adapterPosition = parent.getChildAdapterPosition(view)
        if (adapterPosition == RecyclerView.NO_POSITION) return

        if (excluder?.shouldExclude(adapterPosition) == true) return

        val spanIndex = gridLayoutManager.getSpanIndex(adapterPosition)
        val spanSize = gridLayoutManager.getSpanSize(adapterPosition)
        val leftRightSpace = spaceProvider.getSideSpace(adapterPosition)
        val topBottomSpace = spaceProvider.getTopSpace(adapterPosition)

        // If either size is null, the item keeps the superclass offsets.
        if (topBottomSpace != null && leftRightSpace != null) {
            outRect.apply {
                left = if (gridLayoutManager.isFirstColumn(spanIndex)) {
                    leftRightSpace
                } else {
                    // Neighbours each add half: with side space 16, an inner gap is 8 + 8 = 16,
                    // equal to the row edges.
                    leftRightSpace / 2
                }

                right = if (gridLayoutManager.isLastSpanInRow(spanIndex, spanSize)) {
                    leftRightSpace
                } else {
                    leftRightSpace / 2
                }

                top = topBottomSpace
                bottom = 0
            }
        }
    }
}
