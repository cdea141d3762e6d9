/*
 * Supplies a WelvaNorView with the color parts of its row: the spec's colorInfo, the count of
 * color options in the shared view model, and the text of the selected color.
 */
package com.dorrenia.wish.activity.productdetails.productdetails2.overview.modules.views.welvanor.attrviews

import android.content.Context
import android.util.AttributeSet
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec
import com.dorrenia.wish.api_models.pdp.refresh.VariationAttribute
import com.dorrenia.wish.api_models.pdp.refresh.VariationAttributeInfo
import app.binding.WelvaNorBinding
import app.text2.layoutInflater
import variation.picker.WelvaNorView

class VariationColorRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : WelvaNorView<VariationAttribute.Color>(context, attrs, defStyleAttr) {

    override val binding = WelvaNorBinding.inflate(layoutInflater, this)

    override fun getVariationInfo(spec: PdpModuleSpec.WelvaNorModuleSpec): VariationAttributeInfo? {
        return spec.colorInfo
    }

    override val numOptions: Int
        get() = viewModel.colorAttributes.count()

    /**
     * Returns the color of the first variation whose colorId equals the selected id, or null when
     * no color is selected, the variation list is null, or no variation matches.
     */
    override val selection: String?
        get() = viewModel.selectedColorId?.let { colorId ->
            viewModel.variations?.find { variation ->
                variation.colorId == colorId
            }?.color
        }
}
