package com.dorrenia.wish.ui.starrating

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import com.dorrenia.wish.ui.text.ThemedTextView

/**
 * A row of star images followed by a rating text. Subclasses pick each star's drawable and call
 * [setupStars]; the stars are sized from [getStarSize], scaled by a [StarRatingSize].
 */
abstract class BaseStarRatingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    enum class StarRatingSize(val scale: Float) {
        EXTRA_SMALL(0.25f),
        SMALL(0.333f),
        INTERMEDIATE(0.4f),
        MEDIUM(0.5f),
    }

    fun interface RatingCallback {
        fun onRatingClicked(rating: Double)
    }

    @JvmField
    protected val mProductRatingText: ThemedTextView = ThemedTextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    /** The full star size in pixels, which [StarRatingSize] scales down. */
    abstract fun getStarSize(): Int

    /** Shows one star per drawable id, at the given size, then the rating text. */
    protected fun setupStars(starDrawables: IntArray, size: StarRatingSize) {
        removeAllViews()
        val side = (getStarSize() * size.scale).toInt()
        for (drawable in starDrawables) {
            addView(ImageView(context).apply { setImageResource(drawable) }, LayoutParams(side, side))
        }
        addView(mProductRatingText, mProductRatingText.layoutParams
            ?: LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }
}
