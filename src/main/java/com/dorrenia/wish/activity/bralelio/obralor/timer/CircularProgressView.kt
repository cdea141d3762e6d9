/*
 * Draws a circular ring and animates it from a start percentage up to 100. setup styles the paints
 * and clamps the start value. It then builds a linear animator from that start to 100, whose
 * updates go through setProgress and trigger a redraw. The animator does not run until
 * startAnimation or an attach. setInitialProgress must run before setDuration, because the
 * animator reads initialProgress when it is built. Detaching pauses the animator and attaching
 * resumes it at its recorded play time.
 */
package com.dorrenia.wish.activity.bralelio.obralor.timer

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.annotation.ColorInt
import app.circularprogress.CircularProgressSpec

class CircularProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : View(context, attrs, defStyle) {
    private val backgroundPaint = Paint()
    /**
     * Round caps give the progress arc rounded ends.
     */
    private val progressPaint = Paint().apply { setStrokeCap(Paint.Cap.ROUND) }
    private val trackPaint = Paint()

    private val backgroundBounds = RectF()
    private val arcBounds = RectF()

    // 0 -> 100
    private var progress = 0F

    // 0 -> 100
    private var initialProgress = 0F

    private var strokeWidth = 1F
    private var duration = 0L

    private var animator: Animator? = null

    private fun stylePaint(paint: Paint, @ColorInt progressColor: Int, progressStrokeWidth: Float) {
        paint.apply {
            color = progressColor
            style = Paint.Style.STROKE
            strokeWidth = progressStrokeWidth
            isAntiAlias = true
        }
    }

    private fun setDuration(duration: Long) {
        this.duration = duration
        animator?.cancel()
        // Any earlier animator is cancelled and replaced, so a repeated setup does not leave the
        // old one driving progress.
        val valueAnimator = ValueAnimator.ofFloat(initialProgress, 100f).apply {
            setDuration(this@CircularProgressView.duration)
            interpolator = LinearInterpolator()
            repeatCount = 0
            addUpdateListener { valueAnimator ->
                val progress = valueAnimator.animatedValue
                if (progress is Float) {
                    setProgress(progress)
                }
            }
        }
        animator = valueAnimator
    }

    private fun setInitialProgress(initialProgress: Float) {
        // Clamps to 0..100, so -5 becomes 0 and 130 becomes 100.
        this.initialProgress = Math.min(Math.max(0F, initialProgress), 100f)
    }

    private fun setProgress(progress: Float) {
        this.progress = progress
        invalidate()
    }

    fun pauseAnimation() {
        animator?.pause()
    }

    fun startAnimation() {
        animator?.start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val current = animator
        if (current is ValueAnimator && current.isPaused) {
            // While paused, the play time still counts from the start, so it includes the time
            // spent detached.
            val playTime = current.currentPlayTime
            current.start()
            // Restarting and then seeking resumes at the recorded play time. The time is capped at
            // the duration so the seek cannot pass the end.
            current.currentPlayTime = Math.min(playTime, duration)
        } else {
            startAnimation()
        }
    }

    /**
     * Pausing stops progress updates while detached. The animator is kept and, on the next attach,
     * started again at the time elapsed since it started, so it skips the time spent detached.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        pauseAnimation()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawOval(backgroundBounds, backgroundPaint)
        // Angles run clockwise from 3 o'clock, so 270 starts at the top. A progress of 25 sweeps
        // 360 * 0.25 = 90 degrees, ending at 3 o'clock.
        canvas.drawArc(arcBounds, 270F, 360F, false, trackPaint)
        canvas.drawArc(arcBounds, 270F, 360F * (progress / 100F), false, progressPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w: Int = getDefaultSize(this.suggestedMinimumWidth, widthMeasureSpec)

        val h: Int = getDefaultSize(this.suggestedMinimumHeight, heightMeasureSpec)

        // The view is forced square, e.g. a 200 by 150 measure becomes 150 by 150.
        val minimumDimension = Math.min(w, h)

        setMeasuredDimension(minimumDimension, minimumDimension)

        val halfStrokeWidth = strokeWidth / 2.0f
        // Insetting by half the stroke keeps the stroke inside the view. With a 10 px stroke on
        // 150 px, the arc path runs along 5..145, so the stroke's outer edge reaches 0 and 150.
        arcBounds.set(0.0f + halfStrokeWidth, 0.0f + halfStrokeWidth, minimumDimension.toFloat() - halfStrokeWidth, minimumDimension.toFloat() - halfStrokeWidth)

        // The fill is inset by the whole stroke, 10..140 in that example, which matches the
        // stroke's inner edge.
        backgroundBounds.set(0.0f + strokeWidth, 0.0f + strokeWidth, minimumDimension.toFloat() - strokeWidth, minimumDimension.toFloat() - strokeWidth)

    }

    companion object

    fun setup(spec: CircularProgressSpec, startProgress: Float, totalDuration: Long) {
        // Layout params must already exist here. Width and height get the same value.
        layoutParams.apply {
            this.width = spec.getRadiusPx()
            this.height = spec.getRadiusPx()
        }
        strokeWidth = spec.getStrokeWidthPx()
        backgroundPaint.color = spec.getBackgroundColor()
        stylePaint(progressPaint, spec.getProgressColor(), spec.getStrokeWidthPx())
        stylePaint(trackPaint, spec.getProgressBgColor(), spec.getStrokeWidthPx())

        setInitialProgress(startProgress)

        setDuration(totalDuration)
    }

}
