package ui.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Gives every item the same offsets on each side. setSpacing replaces the offsets between two
 * neighbouring items (along the list's orientation) with one gap, so the outer edges keep theirs.
 */
class ItemSpacingDecoration @JvmOverloads constructor(
    private val spacingLeft: Int,
    private val spacingTop: Int,
    private val spacingRight: Int,
    private val spacingBottom: Int,
    private val excluder: ItemExcluder? = null,
) : RecyclerView.ItemDecoration() {

    private var spacing: Int? = null
    private var bottomSpacing: Int? = null

    /** The gap between two neighbouring items. */
    fun setSpacing(spacing: Int) {
        this.spacing = spacing
    }

    private var includeEdges = false

    /** Whether the first and last items also get half the gap on their outer edge. */
    fun setIncludeEdges(includeEdges: Boolean) {
        this.includeEdges = includeEdges
    }

    /** The bottom offset of every item, in place of spacingBottom. */
    fun setBottomSpacing(spacing: Int) {
        bottomSpacing = spacing
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION || excluder?.shouldExclude(position) == true) return
        outRect.set(spacingLeft, spacingTop, spacingRight, bottomSpacing ?: spacingBottom)
        val gap = spacing ?: return
        val count = parent.adapter?.itemCount ?: state.itemCount
        val horizontal = (parent.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL
        if (horizontal) {
            if (position > 0 || includeEdges) outRect.left = gap / 2
            if (position < count - 1 || includeEdges) outRect.right = gap - gap / 2
        } else {
            if (position > 0 || includeEdges) outRect.top = gap / 2
            if (position < count - 1 || includeEdges) outRect.bottom = gap - gap / 2
        }
    }
}
