/*
 * Binds one shipping option into a cell whose caption and value heights come from the caller, so
 * cells measured together line up row by row. Availability picks the caption color, the icon and
 * the subtitle, and a lowest-price badge is bound into the title text when present.
 */
package app.shipping.ui

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ImageTextBinding
import app.device.DisplayUtil
import app.fonts.FontUtil
import app.text2.bindTextView
import app.text2.getThemeColor
import app.text2.setVisibleIf
import app.text2.toTextViewState
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishShippingOption

class ShippingOptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding = ImageTextBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Returns null when the option has no lowest-price badge; otherwise it returns whatever
     * bindTextView returns.
     */
    fun bind(
        option: WishShippingOption,
        highestPriceHeight: Int,
        highestTitleViewHeight: Int
    ): Unit? {
        binding.captionText.let {
            it.height = highestTitleViewHeight
            // The bold style and the 13 size match what ShippingOptionsAdapter.measureTextHeight
            // uses, so the forced height fits this text only while the two agree.
            it.typeface = FontUtil.getTypefaceForStyle(Typeface.BOLD)
            it.textSize = DisplayUtil.dpToSp(13f)
            it.text = option.name
        }
        // When isPriceHidden is null, the value text is left untouched, including its height.
        option.isPriceHidden?.let { isPriceHidden ->
            binding.valueText.let {
                it.bindTextView(option.flatRateShippingPromptTextSpec?.toTextViewState())
                it.height = highestPriceHeight
                it.setVisibleIf(!isPriceHidden)
            }
        }
        // When isAvailable is null, the caption color, the icon and the subtitle all keep their
        // previous state.
        option.isAvailable?.let { isAvailable ->
            val (textColor, thumbnail) = if (isAvailable) {
                Pair(getThemeColor(R.color.main_primary), R.drawable.small_blue_checkmark)
            } else {
                Pair(getThemeColor(R.color.gray6), R.drawable.small_red_x)
            }
            binding.captionText.setTextColor(textColor)
            binding.imageView.let {
                it.setImageResource(thumbnail)
                it.setVisibleIf(option.isExpressType)
            }
            binding.subtitleText.let {
                it.textSize = DisplayUtil.dpToSp(11f)
                // An unavailable option with a hidden price shows the prompt in the subtitle
                // instead of a shipping time. Any other case shows the time, and only for
                // available options.
                if (option.isPriceHidden == true && !isAvailable) {
                    it.bindTextView(option.flatRateShippingPromptTextSpec?.toTextViewState())
                    it.setVisibleIf(option.isPriceHidden == true)
                } else {
                    it.text = option.shippingTimeString
                    it.setVisibleIf(isAvailable)
                }
            }
        }
        return option.lowestPriceBadgeSpec?.let {
            binding.titleText.bindTextView(it.toTextViewState())
        }
    }

}
