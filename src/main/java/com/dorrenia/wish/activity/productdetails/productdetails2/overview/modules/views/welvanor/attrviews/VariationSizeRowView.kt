/*
 * Fills a WelvaNorView row for the size attribute from the spec's sizeInfo and the view model's
 * size data. It also adds a size-guide link that is shown only when a size chart exists.
 */
package com.dorrenia.wish.activity.productdetails.productdetails2.overview.modules.views.welvanor.attrviews

import android.content.Context
import android.util.AttributeSet
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec
import com.dorrenia.wish.api_models.pdp.refresh.VariationAttribute
import com.dorrenia.wish.api_models.pdp.refresh.VariationAttributeInfo
import app.binding.WelvaNorBinding
import app.text2.layoutInflater
import app.text2.setGone
import app.text2.setVisible
import variation.picker.WelvaNorView

class VariationSizeRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : WelvaNorView<VariationAttribute.Size>(context, attrs, defStyleAttr) {

    override val binding = WelvaNorBinding.inflate(layoutInflater, this)

    /**
     * Shows the guide only when spec.sizeChart is non-null, with sizeInfo's guideText and a click
     * that hands that same chart to viewModel.showSizeChart; otherwise the guide is gone and takes
     * no space.
     */
    override fun setupGuide(spec: PdpModuleSpec.WelvaNorModuleSpec) {
        binding.guide.run {
            val sizeChart = spec.sizeChart
            if (sizeChart != null) {
                val sizeAttributes = getVariationInfo(spec)
                text = sizeAttributes?.guideText
                setOnClickListener {
                    viewModel.showSizeChart(sizeChart)
                }
                setVisible()
            } else {
                setGone()
            }
        }
    }

    override fun getVariationInfo(spec: PdpModuleSpec.WelvaNorModuleSpec): VariationAttributeInfo? {
        return spec.sizeInfo
    }

    override val numOptions: Int
        get() = viewModel.sizeAttributes.count()

    /**
     * Returns the size of the first variation whose sizeId equals the selected id, or null when no
     * size is selected, the variation list is null, or no variation matches.
     */
    override val selection: String?
        get() = viewModel.selectedSizeId?.let { sizeId ->
            viewModel.variations?.find { variation ->
                variation.sizeId == sizeId
            }?.size
        }
}
