/*
 * A clickable bubble that shows one styled text. setup sets the themed bubble background, the text
 * and the click action on the inflated root. Calling it again replaces the earlier click listener.
 */
package video.showroom

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ImageTextItemBinding
import app.text2.applyTextViewSpec
import app.text2.layoutInflater
import app.text2.getThemeDrawable
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishTextViewSpec

class TooltipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * This binding is public, so callers can reach the inner views directly.
     */
    val binding = ImageTextItemBinding.inflate(layoutInflater, this)

    fun setup(
        textSpec: WishTextViewSpec,
        onClick: () -> Unit,
    ) {
        binding.root.background = binding.root.getThemeDrawable(R.drawable.verified_badge_bubble)
        binding.titleText.applyTextViewSpec(textSpec)
        binding.root.setOnClickListener {
            onClick()
        }
    }
}
