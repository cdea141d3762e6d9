package com.dorrenia.wish.activity.imagesearch.view

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView
import android.view.View
import kotlin.math.roundToInt

class AutoFitSurfaceView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : SurfaceView(context, attrs, defStyle) {

    // Zero means no ratio has been set, and onMeasure then keeps the measure-spec sizes unchanged.
    private var aspectRatio = 0f

    /**
     * Sets the aspect ratio for this view. The size of the view will be measured based on the ratio
     * calculated from the parameters.
     *
     * @param width  Relative horizontal size
     * @param height Relative vertical size
     */
    fun setAspectRatio(width: Int, height: Int) {
        // Zero is rejected as well as negatives; require throws IllegalArgumentException.
        require(!(width <= 0 || height <= 0)) { "Size cannot be negative" }
        aspectRatio = width / height.toFloat()
        holder.setFixedSize(width, height)
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        when {
            aspectRatio == 0f -> setMeasuredDimension(width, height)
            else -> {
                // Scales the view up to cover the available space at the set aspect ratio
                var newWidth: Int
                var newHeight: Int
                // The ratio is flipped when the space is taller than wide. For example, ratio 4:3
                // in 1080x1920 gives 0.75; since 1080 < 1440, the view measures 1440x1920 and
                // overflows the width to cover the space.
                val actualRatio = if (width > height) aspectRatio
                else {
                    1.0f / aspectRatio
                }
                if (width < height * actualRatio) {
                    newHeight = height
                    newWidth = (height * actualRatio).roundToInt()
                } else {
                    newWidth = width
                    newHeight = (width / actualRatio).roundToInt()
                }
                setMeasuredDimension(newWidth, newHeight)
            }
        }
    }
}
