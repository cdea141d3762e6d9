package app.feed.adapters

import androidx.recyclerview.widget.GridLayoutManager
import kotlin.math.min

/** Simple lambda interface that provides a span size to a lookup instance */
fun interface SpanSizeProvider {
  /**
   * Returns the span size of the item at the specified [position]. The lookup created by
   * [createSpanSizeLookup] caps the result at [maxSpan].
   *
   * @param position The adapter position of the item
   * @param maxSpan The maximum span allowed for span sizes
   *
   * @return The span size of the item at the given adapter position
   */
  fun getSpanIndex(
    position: Int,
    maxSpan: Int,
  ): Int

  fun createSpanSizeLookup(
    maxSpan: Int,
    enableSpanIndexCache: Boolean = true,
  ): GridLayoutManager.SpanSizeLookup =
    object : GridLayoutManager.SpanSizeLookup() {
      override fun getSpanSize(position: Int): Int {
        val spanIndex = this@SpanSizeProvider.getSpanIndex(position, maxSpan)
        // The provider may return more than maxSpan. For example, with maxSpan 2 and a provider
        // value of 3, the item spans 2.
        return min(maxSpan, spanIndex)
      }
    }.apply {
      // With the cache enabled, results are reused per position, so the provider should return a
      // stable value for each position.
      setSpanIndexCacheEnabled(enableSpanIndexCache)
    }
}
