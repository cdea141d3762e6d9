package app.text.style

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import w0.X_2
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke

/**
 * A [CharacterStyle] that applies a fill or stroke draw style to the text paint.
 */
class StrokeStyleSpan(private val drawStyle: DrawStyle) : CharacterStyle(), UpdateAppearance {
    /**
     * Any cap value that matches none of the three known ones falls back to BUTT.
     */
    private fun toStrokeCap(cap: Int): Paint.Cap = when {
        StrokeCap.e(cap, StrokeCap.a.a()) -> Paint.Cap.BUTT
        StrokeCap.e(cap, StrokeCap.a.b()) -> Paint.Cap.ROUND
        StrokeCap.e(cap, StrokeCap.a.c()) -> Paint.Cap.SQUARE
        else -> Paint.Cap.BUTT
    }

    /**
     * Any join value that matches none of the three known ones falls back to MITER.
     */
    private fun toStrokeJoin(join: Int): Paint.Join = when {
        StrokeJoin.e(join, StrokeJoin.a.b()) -> Paint.Join.MITER
        StrokeJoin.e(join, StrokeJoin.a.c()) -> Paint.Join.ROUND
        StrokeJoin.e(join, StrokeJoin.a.a()) -> Paint.Join.BEVEL
        else -> Paint.Join.MITER
    }

    /**
     * A null paint is left untouched. The fill branch sets only the style, so the width, miter,
     * join and cap already on the paint are kept.
     */
    override fun updateDrawState(textPaint: TextPaint?) {
        textPaint?.apply {
            when (drawStyle) {
                Fill.a -> {
                    style = Paint.Style.FILL
                }
                is Stroke -> {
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
