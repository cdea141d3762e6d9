/*
 * Draws the spanned characters twice at the same position, so the fill is painted over the
 * outline. Its reported width is measured from only the spanned characters.
 */
package app.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

/**
 * Text span that draws a stroke outline in [strokeColor] and then fills the text on top of it.
 */
class StrokeTextSpan(private val strokeColor: Int, private val strokeWidth: Float) : ReplacementSpan() {

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        // The incoming colour is saved so that the fill pass draws in the text's own colour after
        // the stroke pass has changed it.
        val color = paint.color
        paint.color = strokeColor
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        canvas.drawText(text, start, end, x, y.toFloat(), paint)

        paint.color = color
        paint.style = Paint.Style.FILL
        canvas.drawText(text, start, end, x, y.toFloat(), paint)
    }

    /**
     * Width is the measured width of the characters from start to end, truncated to Int; the font
     * metrics argument is not filled in.
     */
    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?,
    ): Int = paint.measureText(text.toString().slice(start until end)).toInt()
}
