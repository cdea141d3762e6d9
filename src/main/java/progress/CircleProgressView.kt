/*
 * Draws a circular progress ring: a faint full circle as the track, and an arc from the top for
 * the current progress. Styled attributes, read once at construction, set stroke width, progress,
 * max, color and track alpha, and build the two stroke paints. onMeasure forces a square size and
 * fills the drawing rect that onDraw uses, and setProgress stores a new value and requests a
 * redraw.
 */
package progress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.attrs.AttributeIdTable
import com.dorrenia.wish.R
import com.dorrenia.wish.application.main.WishApplication
import kotlin.math.min
import kotlin.math.roundToInt

class CircleProgressView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var strokeWidth: Float = 15f
    private var progress: Float = 0f
    private var max: Int = 100
    private var trackAlpha: Float = .3f

    private var style: Int = 0
    private var color: Int = 0

    private var bounds: RectF? = null
    private var progressPaint: Paint? = null
    private var trackPaint: Paint? = null

    init {
        this.readAttributes(context, attrs)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        this.bounds = RectF()
        // The numeric indexes read below are positions within the circleProgressAttrs array, not
        // attribute ids.
        val ta = context.theme.obtainStyledAttributes(attrs, AttributeIdTable.circleProgressAttrs, 0, 0)
        try {
            strokeWidth = ta.getDimension(4, strokeWidth)
            progress = ta.getFloat(3, progress)
            // When the attribute is absent, the color falls back to the app's main_primary
            // resource.
            color = ta.getInt(5, WishApplication.instance.resources.getColor(R.color.main_primary))
            style = ta.getInt(2, style)
            max = ta.getInt(1, max)
            trackAlpha = ta.getFloat(0, trackAlpha)
        } finally {
            ta.recycle()
        }

        this.trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        if (this.trackPaint != null) {
            // The track uses the same color with its alpha scaled by trackAlpha, e.g. alpha 255 at
            // 0.3 gives 76.5, which rounds to 77.
            this.trackPaint!!.color = blendColor(color, trackAlpha)
            this.trackPaint!!.style = Paint.Style.STROKE
            this.trackPaint!!.strokeWidth = strokeWidth
        }

        this.progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        if (this.progressPaint != null) {
            this.progressPaint!!.color = color
            this.progressPaint!!.style = Paint.Style.STROKE
            this.progressPaint!!.strokeWidth = strokeWidth
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (this.bounds != null) {
            if (this.trackPaint != null) {
                canvas.drawOval(this.bounds!!, trackPaint!!)
            }
            // The sweep is in degrees, e.g. progress 25 with max 100 gives 90; progress is not
            // clamped to max here.
            val angle = 360 * progress / max
            if (progressPaint != null) {
                // A start angle of -90 degrees puts the arc's origin at the top of the circle.
                canvas.drawArc(this.bounds!!, -90f, angle, false, progressPaint!!)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = View.getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        val height = View.getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)

        // The smaller side is used for both dimensions, so the view is square.
        val min = min(width, height)
        setMeasuredDimension(min, min)

        if (bounds != null) {
            // The rect is inset by half the stroke so the whole stroke stays inside the view, e.g.
            // a 15px stroke in 200px spans 7.5 to 192.5.
            this.bounds!!.set(
                    0.0F + strokeWidth / 2,
                    0.0F + strokeWidth / 2,
                    min - strokeWidth / 2,
                    min - strokeWidth / 2)
        }
    }

    /**
     * invalidate schedules onDraw, so the new sweep appears on the next frame.
     */
    fun setProgress(progress: Float) {
        this.progress = progress
        invalidate()
    }

    private fun blendColor(color: Int, ratio: Float): Int {
        val alpha = (Color.alpha(color) * ratio).roundToInt()
        val r = Color.red(color)
        val g = Color.green(color)
        val b = Color.blue(color)

        return Color.argb(alpha, r, g, b)
    }

    companion object
}
