/*
 * Shows a tappable row with a suggestion's title and subtitle. Tapping it logs a click event and
 * opens a sheet built from that same suggestion. setup captures the item, the optional confidence
 * section and the size callback in a new click listener, so each rebind replaces the previous
 * listener. The callback is passed on to the sheet rather than called here.
 */
package app.sizing

import analytics.EventLogger
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.PromoImageBinding
import app.text2.getDimensionPixelSize
import app.text2.getLayoutInflater
import app.text2.getThemeDrawable
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.BrandedBuyerGuaranteeSection

class SizingSuggestionItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding = PromoImageBinding.inflate(this.getLayoutInflater(), this)

    /**
     * Layout params, the ripple background and equal padding on all four sides are set once, at
     * construction. A parent that changes the layout params afterwards, as the adapter does for
     * width, overrides these values.
     */
    init {
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        background = this.getThemeDrawable(R.drawable.lexi_shr_ripple)
        val padding = this.getDimensionPixelSize(R.dimen.lexi_shr_default_grid_spacing)
        setPadding(padding, padding, padding, padding)
    }

    fun setup(
        item: SizingSuggestionItemSpec,
        confidenceSection: BrandedBuyerGuaranteeSection?,
        selectSize: (String) -> Unit,
    ) {
        binding.title.text = item.title
        binding.subtitle.text = item.subtitle
        setOnClickListener { onItemClick(item, confidenceSection, selectSize) }
    }

    private fun onItemClick(
        item: SizingSuggestionItemSpec,
        confidenceSection: BrandedBuyerGuaranteeSection?,
        selectSize: (String) -> Unit,
    ) {
        EventLogger.TrackingEvent.CLICK_SIZING_SUGGESTIONS_RESULT.send()
        showSizePicker(item, confidenceSection, selectSize)
    }

    private fun showSizePicker(
        spec: SizingSuggestionItemSpec,
        confidenceSection: BrandedBuyerGuaranteeSection?,
        selectSize: (String) -> Unit,
    ) {
        // A new sheet is built on every click, from the spec and callback captured when setup last
        // ran.
        val sheet = SizingSuggestionsSheet.buildView(context, spec, confidenceSection, selectSize)
        sheet.show()
    }
}
