/*
 * Span that swaps in the given font while keeping the paint's bold or italic style, and can
 * override text size. Drawing and measuring apply it the same way, so layout matches rendering.
 */
package text

import android.content.Context
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import android.util.TypedValue

class TypefaceSizeSpan(private val font: Typeface) : MetricAffectingSpan() {
  /**
   * Stays null until setSize runs, so the paint's size is left unchanged.
   */
  private var textSize: Float? = null

  override fun updateDrawState(textPaint: TextPaint?) {
    applyToPaint(textPaint)
  }

  override fun updateMeasureState(textPaint: TextPaint) {
    applyToPaint(textPaint)
  }

  fun applyToPaint(tp: TextPaint?) {
    if (tp != null) {
      // Falls back to style 0 (normal) when the paint has no typeface.
      val oldStyle = tp.typeface?.style ?: 0
      val newTypeface = Typeface.create(font, oldStyle)
      textSize?.let { tp.textSize = it }
      tp.typeface = newTypeface
    }
  }

  /**
   * For example, COMPLEX_UNIT_SP with size 16 becomes 32 px at a scaled density of 2.
   */
  fun setSize(context: Context, unit: Int, size: Float) {
    textSize = TypedValue.applyDimension(unit, size, context.resources.displayMetrics)
  }
}
