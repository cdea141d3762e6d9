package app.text.style

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import w0.X_2
import w0.j2_2
import w0.k2_2
import y0.g_2
import y0.j_2
import y0.k_2

/**
 * A [CharacterStyle] that applies a fill or stroke draw style to the text paint.
 */
class StrokeStyleSpan(private val drawStyle: g_2) : CharacterStyle(), UpdateAppearance {
    /**
     * Any cap value that matches none of the three known ones falls back to BUTT.
     */
    private fun toStrokeCap(cap: Int): Paint.Cap = when {
        j2_2.e(cap, j2_2.a.a()) -> Paint.Cap.BUTT
        j2_2.e(cap, j2_2.a.b()) -> Paint.Cap.ROUND
        j2_2.e(cap, j2_2.a.c()) -> Paint.Cap.SQUARE
        else -> Paint.Cap.BUTT
    }

    /**
     * Any join value that matches none of the three known ones falls back to MITER.
     */
    private fun toStrokeJoin(join: Int): Paint.Join = when {
        k2_2.e(join, k2_2.a.b()) -> Paint.Join.MITER
        k2_2.e(join, k2_2.a.c()) -> Paint.Join.ROUND
        k2_2.e(join, k2_2.a.a()) -> Paint.Join.BEVEL
        else -> Paint.Join.MITER
    }

    /**
     * A null paint is left untouched. The fill branch sets only the style, so the width, miter,
     * join and cap already on the paint are kept.
     */
    override fun updateDrawState(textPaint: TextPaint?) {
        textPaint?.apply {
            when (drawStyle) {
                j_2.a -> {
                    style = Paint.Style.FILL
                }
                is k_2 -> {
                    this.style = Paint.Style.STROKE
                    strokeWidth = drawStyle.f()
                    strokeMiter = drawStyle.d()
                    strokeJoin = toStrokeJoin(drawStyle.c())
                    strokeCap = toStrokeCap(drawStyle.b())
                    // With no path effect, the paint's path effect is cleared to null rather than
                    // kept.
                    pathEffect = drawStyle.e()?.let { pathEffect ->
                        X_2.b(pathEffect)
                    }
                }
            }
        }
    }
}
