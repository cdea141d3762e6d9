/*
 * Custom view that draws a circular spinner wheel split into equal pie wedges, one per item. Each
 * wedge gets the item's colour, an optional icon, and up to two lines of text bent along its arc.
 * setWheelItems stores the items and disabled flag, then invalidates. onMeasure forces a square
 * size and derives inset, innerSize and radius, which onDraw and every helper read. Each onDraw
 * paints the background disc, rebuilds the paints and wedge bounds, draws the wedges clockwise,
 * adds a rim stroke, and finally adds the R.color.black_16 overlay when disabled.
 */
package com.dorrenia.wish.activity.blitzbuyv2.spinnerwheel

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.text.SpannableString
import android.util.AttributeSet
import android.view.View
import com.dorrenia.wish.R
import app.text2.applySpanStyles
import app.text2.formatPlaceholders
import app.text2.fromTextSpec
import app.text2.getThemeColor
import app.text2.toSpannable
import app.fonts.FontUtil
import app.fonts.SpannableFormatter
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin
import app.shared.ui.TextViewState
import app.wheel.WheelWedgesViewState

class WheelView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Shared by every wedge fill; onDraw overwrites its colour for each item.
     */
    private var fillPaint: Paint? = null
    /**
     * A black 5 px outline over every wedge. onDraw dereferences it with !!, which relies on
     * initPaints having run just before.
     */
    private var borderPaint: Paint? = null
    private var titlePaint: Paint? = null
    private var subtitlePaint: Paint? = null

    /**
     * All three are set in onMeasure. inset is the gap from the view edge to the wedge circle,
     * innerSize is that circle's diameter, and radius is half the square side, also used as both
     * centre coordinates.
     */
    private var inset: Int = 0
    private var innerSize: Int = 0
    private var radius: Int = 0

    /**
     * A colour int, not a resource id, shared by the background disc and the rim stroke.
     */
    var wheelBackground: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    private var disabled: Boolean = false

    /**
     * A square of side innerSize offset by inset, shared by the wedge arcs and label paths;
     * initPaints rebuilds it on every draw.
     */
    private var bounds = RectF()

    private var wheelItems: List<WheelWedgesViewState> = mutableListOf()

    private fun drawBackground(canvas: Canvas) {
        val fillPaint = Paint()
        fillPaint.isAntiAlias = true
        fillPaint.isDither = true
        fillPaint.color = wheelBackground

        canvas.drawCircle(
            radius.toFloat(), radius.toFloat(), radius.toFloat(), fillPaint
        )
    }

    /**
     * Covers the whole disc and is drawn last, so it dims the wedges, icons and labels alike.
     */
    private fun drawDisabledOverlay(canvas: Canvas) {
        val overlayPaint = Paint().apply {
            isAntiAlias = true
            isDither = true
            color = this@WheelView.getThemeColor(R.color.black_16)
        }

        canvas.drawCircle(
            radius.toFloat(), radius.toFloat(), radius.toFloat(), overlayPaint
        )
    }

    /**
     * Text splits on "\n"; a missing line is drawn as empty text. Only the first two
     * lines are drawn. A positive vOffset moves text toward the centre on this clockwise arc. With
     * innerSize 530, the title sits 97 in and the subtitle 142 in.
     */
    private fun drawLabel(
        canvas: Canvas, tempAngle: Float, sweepAngle: Float, wedgeDisplayText: String
    ) {
        // The arc runs clockwise from the wedge's start angle, so the label follows the wedge's
        // outer curve.
        val labelPath = Path().apply {
            addArc(bounds, tempAngle, sweepAngle)
        }

        titlePaint?.let { paint ->
            val titleTopMarginVal = innerSize / 4 - TITLE_TOP_MARGIN_OFFSET
            val subtitleTopMarginVal = innerSize / 4 + SUBTITLE_TOP_MARGIN_OFFSET
            // Trailing empty pieces are dropped, so "A\n" yields one line and the subtitle falls
            // back to empty.
            val lines =
                wedgeDisplayText.split(LINE_SEPARATOR.toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
            val firstLine = lines.getOrElse(0) { "" }
            val secondLine = lines.getOrElse(1) { "" }

            canvas.drawTextOnPath(firstLine, labelPath, 0f, titleTopMarginVal.toFloat(), paint)
            subtitlePaint?.let { subtitleP ->
                canvas.drawTextOnPath(
                    secondLine, labelPath, 0f, subtitleTopMarginVal.toFloat(), subtitleP
                )
            }
        }
    }

    /**
     * Places the bitmap at half the wedge circle's radius along the wedge's middle angle. For
     * example, with 6 items and tempAngle 0, the middle is 30°. With innerSize 530, the anchor is
     * 530/2/2 = 132 px from the centre under integer division.
     */
    private fun drawIcon(canvas: Canvas, tempAngle: Float, bitmap: Bitmap?) {
        // onDraw returns before this when the list is empty, so the size here is never zero. The
        // rect built from this size only supplies its centre, which equals (xPosition, yPosition).
        val drawableSize = innerSize / wheelItems.size
        val drawableAngle =
            ((((360f / wheelItems.size) / 2) + tempAngle) * Math.PI / 180).toFloat()
        val xPosition = (radius +
                innerSize / 2 / 2 * cos(drawableAngle.toDouble())).toInt()
        val yPosition = (radius +
                innerSize / 2 / 2 * sin(drawableAngle.toDouble())).toInt()
        val bitmapHalfSize = drawableSize / 2
        val iconViewRect = Rect(
            xPosition - bitmapHalfSize,
            yPosition - bitmapHalfSize,
            xPosition + bitmapHalfSize,
            yPosition + bitmapHalfSize
        )
        val centerX = iconViewRect.exactCenterX()
        val centerY = iconViewRect.exactCenterY()

        val tempIconMatrix = Matrix()

        bitmap?.run {
            // Every source bitmap is rescaled to 80x80 on each draw, whatever its original size.
            val scaledIconBitmap =
                Bitmap.createScaledBitmap(this, ICON_BITMAP_SIZE, ICON_BITMAP_SIZE, true)
            // With an 80 px bitmap, this translate is (-40, -165). That puts the point at the
            // horizontal centre, 85 px below the bitmap's bottom edge, on the origin. The rotation
            // then swings the bitmap around that point, and the last translate moves the point
            // onto the icon anchor.
            tempIconMatrix.postTranslate(
                (-scaledIconBitmap.width + ICON_HORIZONTAL_OFFSET).toFloat(),
                (-scaledIconBitmap.height - ICON_VERTICAL_OFFSET).toFloat()
            )
            tempIconMatrix.postRotate(tempAngle + 120);
            tempIconMatrix.postTranslate(centerX, centerY)

            canvas.drawBitmap(
                scaledIconBitmap,
                tempIconMatrix,
                Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)
            )

            tempIconMatrix.reset()
        }
    }

    /**
     * The 15 px stroke is centred 30 px inside the outer edge, so it spans 22.5 to 37.5 px in.
     * With the default inset of 35, the wedge edge lies 35 px in, so this ring hides the wedges'
     * outer black border.
     */
    private fun drawRimStroke(canvas: Canvas) {
        val rimStrokePaint = Paint()
        rimStrokePaint.style = Paint.Style.STROKE
        rimStrokePaint.strokeWidth = 15f
        rimStrokePaint.color = wheelBackground
        rimStrokePaint.isAntiAlias = true
        rimStrokePaint.isDither = true
        canvas.drawCircle(
            radius.toFloat(), radius.toFloat(), radius.toFloat() - 30, rimStrokePaint
        )
    }

    /**
     * Runs on every onDraw, so sizes from a newer measure pass reach the paints and bounds on the
     * next draw.
     */
    private fun initPaints() {
        fillPaint = Paint()
        fillPaint?.apply {
            isAntiAlias = true
            isDither = true
        }
        borderPaint = Paint()
        borderPaint?.apply {
            style = Paint.Style.STROKE
            strokeWidth = 5f
            color = Color.BLACK
            isAntiAlias = true
            isDither = true
        }

        titlePaint = Paint().apply {
            color = Color.WHITE
            isAntiAlias = true
            isDither = true
            textSize = LABEL_TEXT_SIZE.toFloat()
            letterSpacing = LABEL_LETTER_SPACING
            typeface = FontUtil.getTypefaceForStyle(Typeface.BOLD)
            // With centre alignment and hOffset 0 in drawTextOnPath, each line is centred along
            // the wedge arc.
            textAlign = Paint.Align.CENTER
        }

        subtitlePaint = Paint().apply {
            color = Color.WHITE
            isAntiAlias = true
            isDither = true
            textSize = SUB_LABEL_TEXT_SIZE.toFloat()
            letterSpacing = SUB_LABEL_LETTER_SPACING
            typeface = FontUtil.getTypefaceForStyle(Typeface.BOLD)
            textAlign = Paint.Align.CENTER
        }

        bounds = RectF(
            inset.toFloat(), inset.toFloat(),
            (inset + innerSize).toFloat(), (inset + innerSize).toFloat()
        )
    }

    /**
     * Fills the placeholders, applies the spec's span styles, and then substitutes the formatted
     * argument spans. onDraw keeps only toString() of the result, so the span styling is not
     * drawn.
     */
    private fun buildTitleSpannable(spec: TextViewState): SpannableString {
        val text = spec.text.formatPlaceholders()
        return SpannableString(text).apply {
            this.applySpanStyles(spec)
        }.run {
            SpannableFormatter.format(this, *spec.formattedArgSpecs.map { it.toSpannable() }
                .toTypedArray())
        }
    }

    /**
     * The list reference is kept as given rather than copied.
     */
    fun setWheelItems(wheelItems: List<WheelWedgesViewState>, isDisabled: Boolean) {
        this.wheelItems = wheelItems
        disabled = isDisabled
        invalidate();
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawBackground(canvas)
        initPaints()

        // With no items, only the background disc appears, without the rim stroke or the disabled
        // overlay.
        if (wheelItems.isEmpty()) {
            return
        }

        // Float division: 6 items give 60° each, 7 give about 51.43°.
        val angle = 360f / wheelItems.size
        // Wedges start at 0°, the 3 o'clock direction in canvas angles, and advance clockwise.
        var tempAngle = 0F

        for (i in wheelItems) {
            fillPaint?.let { paint ->
                paint.color = Color.parseColor(i.backgroundColor)
                canvas.drawArc(
                    bounds, tempAngle, angle, true, paint
                )
            }
            // The border is drawn after the fill so the outline sits on top of the colour.
            canvas.drawArc(
                bounds, tempAngle, angle, true, borderPaint!!
            )

            drawIcon(canvas, tempAngle, i.wedgeImageBitmap)

            // Labels are drawn only for items that have a display-name spec.
            i.wedgeDisplayNameSpec?.run {
                val textStr = buildTitleSpannable(this.fromTextSpec()).toString()
                drawLabel(canvas, tempAngle, angle, textStr)
            }

            tempAngle += angle
        }

        // Stroke the rim of the wheel in the wheel background color
        drawRimStroke(canvas)

        // The overlay comes last so it covers everything drawn above.
        if (disabled) {
            drawDisabledOverlay(canvas)
        }
    }

    /**
     * Uses the smaller measured side for a square. For example, 600x700 with no left padding gives
     * size 600, inset 35, innerSize 530 and radius 300. Only paddingLeft is consulted, and zero
     * falls back to DEFAULT_INSET.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val size = min(measuredWidth, measuredHeight)
        inset = if (paddingLeft == 0) DEFAULT_INSET else paddingLeft
        innerSize = size - inset * 2
        radius = size / 2
        setMeasuredDimension(size, size)
    }

    /**
     * These values are used as raw pixels, not scaled by screen density.
     */
    companion object {
        private const val TITLE_TOP_MARGIN_OFFSET = 35
        private const val SUBTITLE_TOP_MARGIN_OFFSET = 10
        private const val LABEL_TEXT_SIZE = 50
        private const val SUB_LABEL_TEXT_SIZE = 38
        private const val LABEL_LETTER_SPACING = 0.35f
        private const val SUB_LABEL_LETTER_SPACING = 0.5f
        private const val DEFAULT_INSET = 35

        private const val ICON_BITMAP_SIZE = 80
        private const val ICON_HORIZONTAL_OFFSET = 40
        private const val ICON_VERTICAL_OFFSET = 85

        private const val LINE_SEPARATOR = "\n"
    }
}
