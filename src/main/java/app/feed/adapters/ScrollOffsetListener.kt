package app.feed.adapters

import androidx.recyclerview.widget.RecyclerView

/**
 * A [RecyclerView.OnScrollListener] implementation that provides horizontal and vertical scroll
 * offsets in a single callback.
 */
abstract class ScrollOffsetListener : RecyclerView.OnScrollListener() {
  /**
   * -1 means "not yet read from the view". initOffsets replaces it with the real offset on the
   * first scroll event.
   */
  private var verticalOffset = -1
  private var horizontalOffset = -1

  private fun initOffsets(recyclerView: RecyclerView) {
    if (verticalOffset == -1) {
      verticalOffset = recyclerView.computeVerticalScrollOffset()
    }
    if (horizontalOffset == -1) {
      horizontalOffset = recyclerView.computeHorizontalScrollOffset()
    }
  }

  override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
    super.onScrollStateChanged(recyclerView, newState)

    if (newState != RecyclerView.SCROLL_STATE_IDLE) {
      return
    }

    // At rest the offsets are re-read from the view, replacing the values built up by summing
    // dx/dy deltas.
    verticalOffset = recyclerView.computeVerticalScrollOffset()
    horizontalOffset = recyclerView.computeHorizontalScrollOffset()

    onScrollOffsetChanged(recyclerView, horizontalOffset, verticalOffset)
  }

  final override fun onScrolled(
    recyclerView: RecyclerView,
    dx: Int,
    dy: Int,
  ) {
    super.onScrolled(recyclerView, dx, dy)

    // This must run before the deltas are added. Otherwise the first dx/dy would be added to -1
    // instead of the real offset.
    initOffsets(recyclerView)
    verticalOffset += dy
    horizontalOffset += dx
    onScrollOffsetChanged(recyclerView, horizontalOffset, verticalOffset)
  }

  /**
   * Called on every scroll of the [recyclerView] and when it comes to rest, with the current
   * horizontal ([currentX]) and vertical ([currentY]) scroll offsets.
   *
   * @param recyclerView The source view.
   * @param currentX The horizontal scroll offset.
   * @param currentY The vertical scroll offset.
   */
  abstract fun onScrollOffsetChanged(
    recyclerView: RecyclerView,
    currentX: Int,
    currentY: Int,
  )
}
