/*
 * Draws an image span centred on the middle of the text line instead of resting on the baseline.
 * getSize sets the line's font metrics to the drawable's height around that middle, and draw moves
 * the canvas to the same spot before drawing.
 */
package spans

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

public class CenteredImageSpan(
    context: Context,
    resourceId: Int,
    verticalAlignment: Int
) : ImageSpan(context, resourceId, verticalAlignment) {

    public override fun draw(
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
        val drawable: Drawable = getDrawable()
        canvas.save()

        // Computes the drawable's top as the text's middle minus half the drawable height. For
        // example, with baseline 100, ascent −40, descent 10 and height 30: 100 + 10 − 25 − 15 =
        // 70, so the image spans 70 to 100 around the text middle of 85.
        var transY: Int = y
        transY += paint.getFontMetricsInt().descent
        transY -= (paint.getFontMetricsInt().descent - paint.getFontMetricsInt().ascent) / 2
        transY -= (drawable.getBounds().bottom - drawable.getBounds().top) / 2

        canvas.translate(x, transY.toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }

    public override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fontMetricsInt: Paint.FontMetricsInt?
    ): Int {
        val drawable: Drawable = getDrawable()
        val bounds: Rect = drawable.getBounds()
        if (fontMetricsInt != null) {
            val pfm: Paint.FontMetricsInt = paint.getFontMetricsInt()
            // Vertical center of the text line, relative to the baseline
            val centerY: Int = pfm.ascent + (pfm.descent - pfm.ascent) / 2
            val drawableHeight: Int = bounds.bottom - bounds.top
            fontMetricsInt.apply {
                // Integer halving rounds toward zero. With ascent −40, descent 10 and height 30,
                // centerY is −15 and the metrics become −30 to 0. An odd height such as 31 still
                // reserves only 30.
                ascent = centerY - drawableHeight / 2
                descent = centerY + drawableHeight / 2
                top = ascent
                bottom = descent
            }
        }
        // The width is bounds.right, which equals the drawable's width only when its left bound is
        // 0.
        return bounds.right
    }
}
