package com.dorrenia.wish.activity.ratings

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.ratings.GreyNoHalfStarIcons
import app.ratings.GreyOutlineStarIcons
import app.text2.getThemeDrawable
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.productdetails.RatingFilter
import ratings.RatingsViewState
import ratings.StarRatingView

/**
 * A vertical list of star rows, with a divider between each pair of rows.
 */
class RatingsHeaderHistogramSection @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Interface definition for a callback to be invoked when the user clicks on a row item.
     */
    interface RowItemClickedCallback {
        fun onFilterSelected(filterType: RatingFilter)
    }

    private val ratingFiltersByStars = mapOf(
        1 to RatingFilter.RATING_1,
        2 to RatingFilter.RATING_2,
        3 to RatingFilter.RATING_3,
        4 to RatingFilter.RATING_4,
        5 to RatingFilter.RATING_5
    )

    init {
        dividerDrawable = getThemeDrawable(R.drawable.promotion_stripe_container_divider_drawable)
        showDividers = SHOW_DIVIDER_MIDDLE
    }

    /**
     * Adds one bar per entry of the state's user ratings, highest star count first.
     */
    fun setup(
        total: Long,
        state: RatingsViewState,
        rowItemClickedCallback: RowItemClickedCallback?
    ) {
        // Both icon sets are built once per setup call and shared by every row.
        val noHalfStarIcons = GreyNoHalfStarIcons()
        val outlineStarIcons = GreyOutlineStarIcons()

        // Rows map from highest stars to lowest. Five entries give i = 0..4, so starCount is 5, 4,
        // 3, 2, 1. addView only appends, so calling setup again adds a second set of rows.
        for (i in state.userRatings.indices) {
            val starCount = 5 - i

            // A row is highlighted if the current filter or the last selected filter matches it.
            val shouldHighlight = (state.selectedFilter == ratingFiltersByStars[starCount]
                    || state.lastSelectedFilter == ratingFiltersByStars[starCount])
            val starSet =  if (shouldHighlight) outlineStarIcons else noHalfStarIcons

            val starRatingView = StarRatingView(context)
            starRatingView.setup(total, starCount, starSet, state.userRatings[i], shouldHighlight)

            // Without a callback, rows get no click listener.
            if (rowItemClickedCallback != null) {
                starRatingView.setOnClickListener {
                    // 5 - i equals starCount. A star count outside 1..5 has no filter, so the
                    // click does nothing.
                    ratingFiltersByStars[5 - i]?.let {
                        rowItemClickedCallback.onFilterSelected(it)
                    }
                }
            }
            addView(starRatingView)
        }
    }
}
