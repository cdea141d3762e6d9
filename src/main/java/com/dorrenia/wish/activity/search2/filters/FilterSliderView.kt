/*
 * Shows a two-thumb range slider with a min label and a max label, and ties it to a RangeFilter.
 * bindRangeFilter takes the slider bounds and the starting thumbs from the filter. On every slider
 * change it writes the new range back into that same filter object and refreshes both labels. It
 * then passes the caller's callback a WishFilter built from the updated filter, so the RangeFilter
 * passed in is shared and changed in place.
 */
package com.dorrenia.wish.activity.search2.filters

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.address.FilterUtils
import app.binding.RangeSliderBinding
import app.feed.RangeFilter
import app.text2.getFormattedString
import app.text2.layoutInflater
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishFilter
import com.google.android.material.slider.RangeSlider
import ranges.NumericRange

class FilterSliderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * The layout is inflated with attachToRoot true, so the labels and the slider become children
     * of this view.
     */
    private val binding = RangeSliderBinding.inflate(layoutInflater, this, true)

    fun bindRangeFilter(
        rangeFilter: RangeFilter,
        onRangeUpdateFn: (WishFilter) -> Unit
    ): RangeSlider {
        binding.minLabel.text = getFormattedString(
            R.string.formatted_for_sale,
            rangeFilter.currencyIdentifier,
            rangeFilter.selectedRange.min
        )
        binding.maxLabel.text = getFormattedString(
            R.string.formatted_for_sale,
            rangeFilter.currencyIdentifier,
            rangeFilter.selectedRange.max
        )
        binding.priceRangeSlider.apply {
            valueFrom = rangeFilter.range.min.toFloat()
            valueTo = rangeFilter.range.max.toFloat()
            // The thumbs must stay at least one unit apart.
            setMinSeparationValue(1f)
            values = listOf(
                rangeFilter.selectedRange.min.toFloat(),
                rangeFilter.selectedRange.max.toFloat()
            )
            // Thumb floats are cut to Int, so thumbs at 12.7 and 48.2 give a range of 12 to 48 and
            // labels showing those numbers.
            addOnChangeListener { slider, _, _ ->
                val selectedRange = NumericRange(slider.values[0].toInt(), slider.values[1].toInt())
                binding.minLabel.text = getFormattedString(
                    R.string.formatted_for_sale,
                    rangeFilter.currencyIdentifier,
                    selectedRange.min
                )
                binding.maxLabel.text = getFormattedString(
                    R.string.formatted_for_sale,
                    rangeFilter.currencyIdentifier,
                    selectedRange.max
                )
                // This must be set before the key and label are built, because both are read from
                // the filter object and not from the local range.
                rangeFilter.selectedRange = selectedRange
                val rangeKey = FilterUtils.buildRangeKey(
                    rangeFilter,
                )
                val rangeLabel = FilterUtils.buildRangeLabel(
                    rangeFilter,
                    resources,
                )
                onRangeUpdateFn.invoke(WishFilter(rangeKey, rangeLabel))
            }
        }
        return binding.priceRangeSlider
    }

    companion object
}
