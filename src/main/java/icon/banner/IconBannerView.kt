/*
 * Shows a title text next to an icon loaded from a URL, both taken from an IconBannerSpecV2. bind
 * sets the title, starts the image load, sizes the icon from the spec's dp values or from
 * dimension resources, then asks for a new layout.
 */
package icon.banner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.attrs.ImageLoaders
import app.binding.TextWithIconBinding
import app.device.dpToPx
import app.text2.bindTextView
import app.text2.getDimensionPixelSize
import app.text2.toTextViewState
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.blitzbuyv2.model.IconBannerSpecV2
import com.dorrenia.wish.api.model.WishTextViewSpec

class IconBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ConstraintLayout(context, attrs, defStyle) {
    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * ConstraintLayout.
     */
    private val binding: TextWithIconBinding = TextWithIconBinding.inflate(LayoutInflater.from(context), this, true)

    fun bind(iconBannerSpecV2: IconBannerSpecV2) {
        // A null titleSpec passes a null state to bindTextView.
        binding.titleText.bindTextView(
            textViewState = iconBannerSpecV2.titleSpec?.let { WishTextViewSpec(it).toTextViewState() }
        )

        val iconView = binding.iconImage
        ImageLoaders
            .forView(iconView)
            .load(iconBannerSpecV2.iconImageUrl)
            .intoView(binding.iconImage)

        val layoutParams = iconView.layoutParams
        // Each side falls back on its own: with width 20 and height null, width becomes 20 dp in
        // pixels, truncated by toInt, and height comes from thirteen_margin.
        iconBannerSpecV2.iconDimensionSpec?.let { iconDimensionSpec ->
            layoutParams.width = iconDimensionSpec.width?.toFloat()?.dpToPx()?.toInt()
                ?: iconView.getDimensionPixelSize(R.dimen.thirty_two_margin)
            layoutParams.height = iconDimensionSpec.height?.toFloat()?.dpToPx()?.toInt()
                ?: iconView.getDimensionPixelSize(R.dimen.thirteen_margin)
        } ?: run {
            layoutParams.width = iconView.getDimensionPixelSize(R.dimen.thirty_two_margin)
            layoutParams.height = iconView.getDimensionPixelSize(R.dimen.thirteen_margin)
        }
        // Assigning the params back makes the view pick up the changed size.
        iconView.layoutParams = layoutParams

        requestLayout()
    }
}
