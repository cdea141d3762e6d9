/*
 * Adds horizontal gaps between RecyclerView items: headSpace before the first item, midSpace after
 * each middle item and tailSpace after the last; top and bottom offsets stay as the superclass
 * leaves them.
 */
package ui.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class EdgeSpacingItemDecoration(
    private val headSpace: Int,
    private val midSpace: Int,
    private val tailSpace: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val isFirst = parent.getChildAdapterPosition(view) == 0
        // Needs an attached adapter, or !! throws. With one item, position 0 is both first and
        // last; the first branch wins, so it gets midSpace, not tailSpace.
        val isLast = parent.getChildAdapterPosition(view) == (parent.adapter!!.itemCount - 1)

        when {
            isFirst -> {
                outRect.left = headSpace
                outRect.right = midSpace
            }
            isLast -> {
                outRect.right = tailSpace
            }
            else -> {
                outRect.right = midSpace
            }
        }
    }
}
