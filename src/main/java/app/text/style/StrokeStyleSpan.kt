/*
 * Translates a Compose DrawStyle into android.graphics.Paint settings whenever the span updates a
 * TextPaint. Fill switches the paint to fill style, while Stroke sets stroke style and copies
 * width, miter, join, cap and path effect. The two private helpers map the Compose cap and join
 * values to their Paint enums.
 */
package app.text.style

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.ui.graphics.asAndroidPathEffect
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
     * Any cap other than the three known ones falls back to BUTT.
     */
    private fun toStrokeCap(cap: StrokeCap): Paint.Cap = when (cap) {
        StrokeCap.Butt -> Paint.Cap.BUTT
        StrokeCap.Round -> Paint.Cap.ROUND
        StrokeCap.Square -> Paint.Cap.SQUARE
        else -> Paint.Cap.BUTT
    }

    /**
     * Any other join falls back to MITER.
     */
    private fun toStrokeJoin(join: StrokeJoin): Paint.Join = when (join) {
        StrokeJoin.Miter -> Paint.Join.MITER
        StrokeJoin.Round -> Paint.Join.ROUND
        StrokeJoin.Bevel -> Paint.Join.BEVEL
        else -> Paint.Join.MITER
    }

    override fun updateDrawState(textPaint: TextPaint?) {
        // A null paint is ignored.
        textPaint?.apply {
            when (drawStyle) {
                Fill -> {
                    style = Paint.Style.FILL
                }
                is Stroke -> {
                    this.style = Paint.Style.STROKE
                    strokeWidth = drawStyle.width
                    strokeMiter = drawStyle.miter
                    strokeJoin = toStrokeJoin(drawStyle.join)
                    strokeCap = toStrokeCap(drawStyle.cap)
                    // A null pathEffect clears any path effect already set on the paint.
                    pathEffect = drawStyle.pathEffect?.let { pathEffect ->
                        pathEffect.asAndroidPathEffect()
                    }
                }
            }
        }
    }
}
