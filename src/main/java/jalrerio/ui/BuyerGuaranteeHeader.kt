package jalrerio.ui

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.dorrenia.wish.R
import com.dorrenia.wish.ui.image.NetworkImageView
import com.dorrenia.wish.ui.text.ThemedTextView

/**
 * The header of the buyer guarantee sheets: an optional header image over a title and a subtitle.
 * Each part shows only while it has a value.
 */
class BuyerGuaranteeHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : LinearLayout(context, attrs, defStyle) {

    private val imageView = NetworkImageView(context).apply {
        adjustViewBounds = true
        scaleType = ImageView.ScaleType.FIT_CENTER
        isVisible = false
    }
    private val titleView = ThemedTextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_size_large))
        isVisible = false
    }
    private val subTitleView = ThemedTextView(context).apply { isVisible = false }

    init {
        orientation = VERTICAL
        val padding = resources.getDimensionPixelSize(R.dimen.eight_padding)
        setPadding(0, padding, 0, padding)
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(titleView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(subTitleView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    var title: String? = null
        set(value) {
            field = value
            titleView.text = value
            titleView.isVisible = !value.isNullOrEmpty()
        }

    var subTitle: String? = null
        set(value) {
            field = value
            subTitleView.text = value
            subTitleView.isVisible = !value.isNullOrEmpty()
        }

    var headerImageUrl: String? = null
        set(value) {
            field = value
            imageView.setImageUrl(value)
            imageView.isVisible = !value.isNullOrEmpty()
        }

    /** Lays the header out as a page header: the texts centred under the image. */
    fun prepare() {
        titleView.gravity = Gravity.CENTER_HORIZONTAL
        subTitleView.gravity = Gravity.CENTER_HORIZONTAL
    }

    fun setSubTitleColor(color: Int) {
        subTitleView.setTextColor(color)
    }
}
