/*
 * Wraps a titled progress bar in a full-width flash sale block. The constructor inflates the
 * progress layout into this view. Nothing is sized or filled until setup is called with a spec,
 * which sets this view's own layout and padding, sets the bar's height and then hands the spec to
 * the bar.
 */
package app.merchantinfo

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ProgressBinding
import app.text2.getDimensionPixelSize
import app.text2.getLayoutInflater
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.TitledProgressViewSpec

class FlashSaleProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding = ProgressBinding.inflate(getLayoutInflater(), this)

    fun setup(flashSpec: TitledProgressViewSpec) {
        // Replaces whatever layout params the parent assigned with match-parent width and
        // wrap-content height, so calling setup also decides how this view is laid out.
        layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        setPadding(
            getDimensionPixelSize(R.dimen.half_gutter),
            0,
            getDimensionPixelSize(R.dimen.half_gutter),
            getDimensionPixelSize(R.dimen.double_gutter),
        )
        binding.titledProgressView.layoutParams.height = getDimensionPixelSize(R.dimen.product_pdp_progressbar_height)
        binding.titledProgressView.setup(flashSpec)
    }
}
