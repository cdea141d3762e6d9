/*
 * A horizontal row showing a country's flag icon beside text built from the country and its code.
 * Size and padding come from dimension resources at construction. setup fills the row and may be
 * called again when the row is rebound.
 */
package countrycode

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.LinearLayoutCompat

import app.attrs.ImageLoaders

import app.binding.IconTextBinding

import app.image.DrawableWrapper

import app.text2.getDimensionPixelSize
import app.text2.getFormattedString
import app.text2.getLayoutInflater
import app.text2.setInvisible
import app.text2.setPaddingNullable

import com.dorrenia.wish.R
import com.dorrenia.wish.api_models.common.CountryCodeData
import com.dorrenia.wish.ui.activities.common.getPixelDimension

import resources.ResourceFilter

class CountryCodeView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayoutCompat(context, attrs, defStyleAttr) {
    private val binding = IconTextBinding.inflate(getLayoutInflater(), this)
    // Load listener whose isEnabled call hides the icon and returns false; matches always returns
    // false.
    private val requestListener =
        object : ResourceFilter {
            override fun isEnabled(): Boolean {
                binding.imageView.setInvisible()
                return false
            }

            override fun matches(resource: DrawableWrapper?): Boolean = false
        }

    init {
        layoutParams = LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, context.getPixelDimension(R.dimen.row_height))
        val verticalPadding = getDimensionPixelSize(R.dimen.standard_padding)
        val horizontalPadding = getDimensionPixelSize(R.dimen.standard_margin)
        setPaddingNullable(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        orientation = HORIZONTAL
    }

    // A drawableRes of 0 hides the icon instead of loading it. Null is not 0, so it goes down the
    // loading branch.
    fun setup(
        spec: CountryCodeData,
        drawableRes: Int? = 0,
    ) {
        with(binding.imageView) {
            when (drawableRes) {
                0 -> setInvisible()

                else ->
                    ImageLoaders
                        .forView(binding.imageView)
                        .setResource(drawableRes)
                        .setListener(requestListener)
                        .intoView(binding.imageView)
            }
        }
        // Formats the country name and its dialing code into one string from a string resource.
        binding.textView.text = getFormattedString(R.string.wish_reason_with_suffix, spec.country, spec.countryCode)
    }
}
