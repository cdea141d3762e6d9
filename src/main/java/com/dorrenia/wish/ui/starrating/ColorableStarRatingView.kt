/*
 * Star rating view whose stars are all tinted one color and whose rating text is styled from a
 * text spec. Each setup overload ends in the four-argument setup. That setup runs the base setup
 * with no click callback and FilledStarIcons, then tints every ImageView child, then applies the
 * spec, in that order.
 */
package com.dorrenia.wish.ui.starrating

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.children
import app.carousel.spec.RatingSpecModel
import app.ratings.FilledStarIcons
import app.text2.applyTextViewSpec
import app.text2.getDimensionPixelSize
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishTextViewSpec

class ColorableStarRatingView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : GenericRedesignedStarRatingView(context, attrs, defStyleAttr) {

    // The spec is applied even when it is null; only a non-null spec replaces the layout params
    // with full width, wrapped height and a left margin.
    private fun setRatingText(textSpec: WishTextViewSpec?) {
        mProductRatingText.applyTextViewSpec(textSpec)

        if (textSpec != null) {
            val params =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            params.setMargins(
                getDimensionPixelSize(R.dimen.three_quarter_gutter_spacing),
                0,
                0,
                0
            )
            mProductRatingText.layoutParams = params
        }
    }

    /**
     * Keeps only the first star: the rest of the star ImageViews are hidden, the rating text stays.
     */
    fun showSingleStar() {
        // Only ImageView children count, so with five stars the last four become GONE; nothing in
        // this class makes them visible again.
        children.filter { it is ImageView }.drop(1).forEach { it.visibility = GONE }
    }

    private fun setStarColor(color: Int) {
        children.forEach { view ->
            if (view is ImageView) {
                view.setColorFilter(color)
            }
        }
    }

    fun setup(ratingSpec: RatingSpecModel) {
        // Color.parseColor throws IllegalArgumentException when the color string cannot be parsed.
        setup(ratingSpec.rating, Color.parseColor(ratingSpec.color), ratingSpec.textSpec)
    }

    fun setup(ratingSpec: RatingSpecModel, size: StarRatingSize) {
        setup(
            ratingSpec.rating,
            Color.parseColor(ratingSpec.color),
            ratingSpec.textSpec,
            size
        )
    }

    fun setup(
        rating: Double,
        color: Int,
        spec: WishTextViewSpec?,
        size: StarRatingSize = StarRatingSize.SMALL
    ) {
        // Runs first because it hides the rating text and sets the stars; the tint and the text
        // spec are applied afterwards.
        super.setup(rating, size, null, FilledStarIcons)
        setStarColor(color)
        setRatingText(spec)
    }
}
