package com.dorrenia.wish.ui.image

import android.content.Context
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector

/**
 * An image view whose image can be pinch-zoomed (from its fitted size up to [MAX_ZOOM] times)
 * and, once zoomed, dragged around.
 */
open class ZoomingImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AutoReleasableImageView(context, attrs, defStyleAttr) {
    private val zoomMatrix = Matrix()
    private var zoom = 1f
    private var lastX = 0f
    private var lastY = 0f

    /** Off, the view shows its images under its own scale type and takes no gestures. */
    var isZoomable: Boolean = true

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val newZoom = (zoom * detector.scaleFactor).coerceIn(1f, MAX_ZOOM)
            val factor = newZoom / zoom
            zoom = newZoom
            zoomMatrix.postScale(factor, factor, detector.focusX, detector.focusY)
            applyZoom()
            return true
        }
    })

    /** Shows [drawable] fitted to the view, with the zoom reset. */
    fun setDrawable(drawable: Drawable?) {
        setImageDrawable(drawable)
        if (isZoomable) resetZoom()
    }

    fun resetZoom() {
        zoom = 1f
        zoomMatrix.reset()
        val d = drawable ?: return
        if (width == 0 || height == 0 || d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0) {
            scaleType = ScaleType.FIT_CENTER
            return
        }
        val fit = minOf(width.toFloat() / d.intrinsicWidth, height.toFloat() / d.intrinsicHeight)
        zoomMatrix.postScale(fit, fit)
        zoomMatrix.postTranslate((width - d.intrinsicWidth * fit) / 2f, (height - d.intrinsicHeight * fit) / 2f)
        applyZoom()
    }

    private fun applyZoom() {
        scaleType = ScaleType.MATRIX
        imageMatrix = zoomMatrix
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (isZoomable) resetZoom()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isZoomable) return super.onTouchEvent(event)
        scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_MOVE -> if (zoom > 1f && !scaleDetector.isInProgress) {
                zoomMatrix.postTranslate(event.x - lastX, event.y - lastY)
                lastX = event.x
                lastY = event.y
                applyZoom()
            }
        }
        return true
    }

    companion object {
        private const val MAX_ZOOM = 4f
    }
}
