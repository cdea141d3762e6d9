/*
 * Draws a square ring gauge: a 288-degree track arc in the stroke color, with a progress arc in
 * the primary color drawn over it from the same start angle. setProgress either jumps to a value
 * or animates from the current one. Each change to currentProgress requests a new layout, and
 * animation frames also invalidate the view.
 */
package com.dorrenia.wish.ui.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.dorrenia.wish.R
import app.device.DisplayUtil
import app.text2.themeColor

class ArcProgressView
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : View(context, attrs, defStyleAttr) {
        private val progressColor = themeColor(R.color.main_primary)
        private val trackColor = themeColor(R.color.accent_stroke)
        private val paint =
            Paint().apply {
                color = themeColor(R.color.accent_stroke)
                isAntiAlias = true
                strokeWidth = DisplayUtil.dpToPx(4f)
                style = Paint.Style.STROKE
                strokeCap = Paint.Cap.ROUND
            }

        private val arcBounds = RectF()
        // An 8dp inset on each side keeps the 4dp round-capped stroke, which reaches 2dp either
        // side of the arc path, inside the view.
        private var strokeInset = DisplayUtil.dpToPx(8f)
        private var animator: ValueAnimator? = null
        private var currentProgress: Float = 0f
            set(value) {
                field = value
                requestLayout()
            }
        private val arcSweepAngle = 288f
        // This works out to 270 - 144 = 126 degrees; canvas angles run clockwise from three
        // o'clock, so the arc ends at 414, that is 54 degrees, leaving a 72-degree gap centred at
        // the bottom.
        private val startAngle = 270f - arcSweepAngle / 2

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            // Progress is read on a 0 to 100 scale; 50 gives 288 * 0.5 = 144 degrees of the sweep.
            val progressAngle = arcSweepAngle * (currentProgress / 100f)

            // Track arc over the full sweep
            paint.color = trackColor
            canvas.drawArc(arcBounds, startAngle, arcSweepAngle, false, paint)

            // Progress arc from startAngle over progressAngle
            paint.color = progressColor
            canvas.drawArc(arcBounds, startAngle, progressAngle, false, paint)
        }

        override fun onMeasure(
            widthMeasureSpec: Int,
            heightMeasureSpec: Int,
        ) {
            val height = getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)
            val width = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
            // Using the smaller side for both dimensions keeps the arc in a square, and arcBounds
            // is recomputed here because it depends on the measured size.
            val size = height.coerceAtMost(width)
            setMeasuredDimension(size, size)
            arcBounds.set(strokeInset, strokeInset, size - strokeInset, size - strokeInset)
        }

        private fun onAnimationUpdate(animation: ValueAnimator) {
            currentProgress = animation.animatedValue as Float
            invalidate()
        }

        fun setProgress(
            newProgress: Double,
            duration: Long = 500L,
            animateProgressFill: Boolean = false,
        ) {
            if (animateProgressFill) {
                // Cancelling first stops an earlier animation from writing over the new value; the
                // else branch does the same before jumping.
                animator?.cancel()

                animator =
                    ValueAnimator.ofFloat(currentProgress, newProgress.toFloat()).apply {
                        this.duration = duration
                        addUpdateListener { onAnimationUpdate(it) }
                        start()
                    }
            } else {
                animator?.cancel()
                currentProgress = newProgress.toFloat()
            }
        }
    }
