/*
 * Turns a numeric rating into five star drawable ids and an accessibility description, then hands
 * the ids to setupStars. Each star's drawable is picked from the SizeSpec by how far the rating
 * falls short of that star. setup also hides the rating text and, when given a callback, makes the
 * whole view clickable.
 */
package com.dorrenia.wish.ui.starrating

import android.content.Context
import android.util.AttributeSet
import app.address.SizeSpec
import app.text2.getDimensionPixelSize
import app.text2.getStringRes
import app.text2.setGone
import app.text2.setVisible
import com.dorrenia.wish.R
import java.text.DecimalFormat

open class GenericRedesignedStarRatingView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseStarRatingView(context, attrs, defStyleAttr) {

    override fun getStarSize(): Int {
        return getDimensionPixelSize(R.dimen.star_medium_height)
    }

    open fun setupText(ratingText: String?) {
        if (ratingText != null) {
            mProductRatingText.text = ratingText
            mProductRatingText.setVisible()
        } else {
            mProductRatingText.setGone()
        }
    }

    fun setup(
        numStars: Double,
        size: StarRatingSize,
        callback: RatingCallback?,
        starProvider: SizeSpec
    ) {
        // Example for 3.6: stars 1 to 3 are full; star 4 falls 0.4 short, so it gets height when
        // enabled is true and width otherwise; star 5 falls 1.4 short and gets width. A shortfall
        // of up to 0.25 rounds up to density.
        val starDrawables = IntArray(5)
        for (i in 0..4) {
            val filledStar = (i + 1).toDouble()
            val leftOverRating = filledStar - numStars
            if (numStars >= filledStar) {
                starDrawables[i] = starProvider.density
            } else if (leftOverRating <= 0.25) {
                starDrawables[i] = starProvider.density
            } else if (leftOverRating <= 0.75 && starProvider.enabled) {
                starDrawables[i] = starProvider.height
            } else {
                starDrawables[i] = starProvider.width
            }
        }
        // Ratings of zero or below use the no-ratings text; otherwise at most one decimal is
        // shown, so 3.66 reads as 3.7.
        if (numStars > 0) {
            val decimalFormat = DecimalFormat()
            decimalFormat.maximumFractionDigits = 1
            this.contentDescription =
                context.getString(
                    R.string.x_stars,
                    decimalFormat.format(numStars)
                )
        } else {
            this.contentDescription = getStringRes(R.string.no_ratings)
        }

        setupStars(starDrawables, size)
        mProductRatingText.setGone()

        // A null callback leaves in place any click listener set by an earlier call.
        if (callback != null) {
            setOnClickListener { callback.onRatingClicked(numStars) }
        }
    }
}
