/*
 * A vertical layout with a header text above a description text. Page padding is applied on the
 * left, right and top, with none at the bottom. setup replaces both texts.
 */
package app.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.binding.DualThemedTextBinding
import com.dorrenia.wish.R
import app.text2.getDimensionPixelSize
import app.text2.layoutInflater

class HeaderDescriptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * This init block runs before the binding property below is initialised, so orientation and
     * padding are set before the children are inflated.
     */
    init {
        orientation = VERTICAL

        setPadding(
            /* left= */ getDimensionPixelSize(R.dimen.page_padding),
            /* top= */ getDimensionPixelSize(R.dimen.page_header_padding_bottom),
            /* right= */ getDimensionPixelSize(R.dimen.page_padding),
            /* bottom= */ 0,
        )
    }

    private val binding = DualThemedTextBinding.inflate(layoutInflater, this)

    fun setup(
        headerString: String,
        descriptionString: String,
    ) {
        binding.primaryText.text = headerString
        binding.secondaryText.text = descriptionString
    }
}
