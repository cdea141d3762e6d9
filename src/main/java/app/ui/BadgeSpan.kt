package app.ui

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

/** Draws its text as a badge: the text in textColor on a rounded rectangle of backgroundColor. */
class BadgeSpan(
    private val backgroundColor: Int,
    private val textColor: Int,
    private val cornerRadius: Int,
) : ReplacementSpan() {

    private fun padding(paint: Paint): Float = paint.textSize / 4

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        if (text == null) return 0
        return (paint.measureText(text, start, end) + 2 * padding(paint)).toInt()
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint,
    ) {
        if (text == null) return
        val originalColor = paint.color
        val width = paint.measureText(text, start, end) + 2 * padding(paint)
        paint.color = backgroundColor
        canvas.drawRoundRect(RectF(x, top.toFloat(), x + width, bottom.toFloat()), cornerRadius.toFloat(), cornerRadius.toFloat(), paint)
        paint.color = textColor
        canvas.drawText(text, start, end, x + padding(paint), y.toFloat(), paint)
        paint.color = originalColor
    }
}
