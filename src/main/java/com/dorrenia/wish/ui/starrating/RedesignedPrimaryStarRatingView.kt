package com.dorrenia.wish.ui.starrating

import android.content.Context
import android.util.AttributeSet
import app.ratings.FilledStarIcons

/** Stars in the app's filled style; with a count, the count is shown after them. */
class RedesignedPrimaryStarRatingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : GenericRedesignedStarRatingView(context, attrs, defStyleAttr) {

    fun setup(rating: Double, size: StarRatingSize, callback: RatingCallback?) {
        setup(rating, size, callback, FilledStarIcons)
    }

    fun setup(ratingCount: Int, rating: Double, size: StarRatingSize, callback: RatingCallback?) {
        setup(rating, size, callback)
        setupText("($ratingCount)")
    }
}
