/*
 * Styles the rating text for feed tiles before the base setupText sets or hides it. The text gets
 * a small size, the secondary color, a fixed height from half_gutter_spacing, full width with a
 * left margin, and isFontResizable turned on. The styling is reapplied on every call, even when
 * the text is null and the view ends up gone.
 */
package com.dorrenia.wish.ui.starrating

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.text2.getDimensionPixelSize
import app.text2.getThemeColor
import app.text2.setTextSizeRes
import com.dorrenia.wish.R

class FeedTileStarRatingView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : GenericRedesignedStarRatingView(context, attrs, defStyleAttr) {

    override fun setupText(ratingText: String?) {
        mProductRatingText.setTextSizeRes(R.dimen.text_size_sxs)
        mProductRatingText.setTextColor(getThemeColor(R.color.secondary_text))
        val params =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                getDimensionPixelSize(R.dimen.half_gutter_spacing)
            )
        params.setMargins(
            getDimensionPixelSize(R.dimen.three_quarter_gutter_spacing),
            0,
            0,
            0
        )
        mProductRatingText.layoutParams = params
        mProductRatingText.isFontResizable = true
        super.setupText(ratingText)
    }
}
