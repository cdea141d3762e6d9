package app.widget

import android.text.TextPaint
import android.text.style.StyleSpan
import app.fonts.FontUtil

/**
 * A [StyleSpan] that draws its text in the app's own font for the given Typeface style, falling
 * back to the platform's synthetic style when that font can't be loaded.
 */
class BoldStyleSpan(style: Int) : StyleSpan(style) {

    override fun updateDrawState(ds: TextPaint) = applyFont(ds) { super.updateDrawState(ds) }

    override fun updateMeasureState(paint: TextPaint) = applyFont(paint) { super.updateMeasureState(paint) }

    private inline fun applyFont(paint: TextPaint, fallback: () -> Unit) {
        val typeface = FontUtil.getTypefaceForStyle(style)
        if (typeface != null) paint.typeface = typeface else fallback()
    }
}
