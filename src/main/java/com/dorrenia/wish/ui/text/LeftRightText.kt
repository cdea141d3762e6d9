/*
 * Shows a horizontal row with a left label and either a right-hand text or an icon image, built
 * from an inflated item layout. Callers fill it with one of the two setup overloads and can then
 * change fonts, sizes, the text's leading drawable or the icon's click handling. Styling helpers
 * change the label and right text together.
 */
package com.dorrenia.wish.ui.text

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import app.binding.ItemSummaryBinding3
import com.dorrenia.wish.R
import app.text2.getDimensionPixelSize
import app.text2.getThemeDrawable
import app.text2.gone
import app.text2.layoutInflater
import app.text2.visible

open class LeftRightText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): LinearLayout(context, attrs, defStyleAttr) {
    init {
        orientation = HORIZONTAL
        // Horizontal padding is twelve_padding and vertical padding is eight_padding on both
        // sides.
        setPadding(getDimensionPixelSize(R.dimen.twelve_padding), getDimensionPixelSize(R.dimen.eight_padding), getDimensionPixelSize(R.dimen.twelve_padding), getDimensionPixelSize(R.dimen.eight_padding))
    }

    /**
     * Inflated with this view as parent, after the init block has set orientation and padding,
     * since Kotlin runs initializers in declaration order.
     */
    val binding = ItemSummaryBinding3.inflate(layoutInflater, this)

    fun setIconClickListener(onClickListener: View.OnClickListener) {
        binding.thumbnailImage.setOnClickListener(onClickListener)
    }

    fun setIcon(icon: Int) {
        // Puts the drawable at the left of the right-hand text; 0 for the other sides means none.
        binding.priceText.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
    }

    fun setTextFontStyle(textStyle: Int) {
        // textStyle is a font resource id; both texts get that font in bold whatever the argument.
        binding.titleText.setTypeface(ResourcesCompat.getFont(context, textStyle), Typeface.BOLD)
        binding.priceText.setTypeface(ResourcesCompat.getFont(context, textStyle), Typeface.BOLD)
    }

    fun setTextSize(textSize: Float) {
        // The size is taken in pixels, not scaled units.
        binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        binding.priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    }

    fun setup(leftString: String, rightString: String, bold: Boolean = true) {
        binding.titleText.text = leftString
        binding.priceText.text = rightString
        // With bold false the current typeface is kept, not reset to normal.
        if (bold) {
            binding.titleText.setTypeface(null, Typeface.BOLD)
            binding.priceText.setTypeface(null, Typeface.BOLD)
        }
    }

    /**
     * Hides the right-hand text and shows the image in its place; the two-string setup does not
     * make the text visible again.
     */
    fun setup(leftString: String, icon: Int, bold: Boolean = true) {
        binding.titleText.text = leftString
        binding.priceText.gone()
        binding.thumbnailImage.apply {
            setImageDrawable(getThemeDrawable(icon))
            visible()
        }
        if (bold) {
            binding.titleText.setTypeface(null, Typeface.BOLD)
        }
    }

}
