package app.ui.extensions

import androidx.recyclerview.widget.GridLayoutManager

/**
 * Computes the span index of [position] relative to the start of its row.
 *
 * Falls back to `position % spanCount` when no base SpanSizeLookup is installed.
 */
fun GridLayoutManager.getSpanIndex(position: Int): Int {
    val baseLookup = spanSizeLookup
    val spanCount = this.spanCount
    // The fallback assumes every item spans one column. For example, position 5 with 2 columns
    // gives index 1.
    return baseLookup?.getSpanIndex(position, spanCount) ?: (position % spanCount)
}

/**
 * Returns the span size of the item at [position]. Falls back to a DefaultSpanSizeLookup when no
 * base SpanSizeLookup is installed.
 */
fun GridLayoutManager.getSpanSize(position: Int): Int {
    val baseLookup = spanSizeLookup ?: GridLayoutManager.DefaultSpanSizeLookup()
    return baseLookup.getSpanSize(position)
}

/**
 * Returns `true` if the item starting at [spanIndex] occupying [spanSize] columns ends at the
 * last column of the grid.
 */
fun GridLayoutManager.isLastSpanInRow(spanIndex: Int, spanSize: Int): Boolean {
    // Requires exact equality. For example, index 2 with size 2 in 4 columns ends the row.
    return spanIndex + spanSize == spanCount
}

/**
 * Returns `true` when [spanIndex] falls in the leftmost column. `null` is treated as
 * not-first-column.
 */
fun GridLayoutManager.isFirstColumn(spanIndex: Int?): Boolean {
    // Null never equals 0, so it is not the first column.
    return spanIndex == 0
}
