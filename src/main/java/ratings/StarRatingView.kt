/*
 * Horizontal row that shows a star count, a vote count and a progress bar sized by votes against a
 * total, all inflated from ProgressRatingBinding into this layout. setup fills every child and
 * must be called before the row shows data; a checked row also gets bold text in the theme's
 * primary colour.
 */
package ratings

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.dorrenia.wish.R
import com.dorrenia.wish.ui.starrating.BaseStarRatingView
import app.binding.ProgressRatingBinding
import app.address.SizeSpec
import app.text2.getThemeColor

class StarRatingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: ProgressRatingBinding =
        ProgressRatingBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Fills the parent's width and wraps its content height.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        orientation = HORIZONTAL
        // A weight sum of 1.0 lets the children's layout weights act as fractions of the row's
        // width.
        weightSum = 1.0f
    }

    fun setup(
        total: Long,
        numStars: Int,
        starResourceProvider: SizeSpec,
        numVotes: Int,
        isChecked: Boolean
    ) {
        this.binding.pdcRatingStars.setup(numStars.toDouble(), BaseStarRatingView.StarRatingSize.EXTRA_SMALL, null, starResourceProvider)
        this.binding.pdcRatingText.isFontResizable = true
        this.binding.pdcRatingText.text = numVotes.toString()
        // The bar's fill is numVotes relative to total. Example: total 200 and 50 votes give a
        // quarter-filled bar.
        this.binding.pdcRatingProgress.max = total
        this.binding.pdcRatingProgress.progress = numVotes.toLong()
        this.binding.pdcRatingProgress.progressColor = this.getThemeColor(R.color.main_primary)
        if (isChecked) {
            this.binding.pdcRatingText.setTypeface(null, Typeface.BOLD)
            this.binding.pdcRatingText.setTextColor(this.getThemeColor(R.color.main_primary))
        }
    }
}
