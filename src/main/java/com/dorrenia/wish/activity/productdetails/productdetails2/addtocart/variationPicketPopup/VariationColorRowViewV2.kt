/*
 * Color row of the variation popup. It reads its option count and current selection from the view
 * model's color picker data and uses the color section of the module spec.
 */
package com.dorrenia.wish.activity.productdetails.productdetails2.addtocart.variationPicketPopup

import android.content.Context
import android.util.AttributeSet
import app.binding.WelvaNorBinding
import app.text2.getLayoutInflater
import app.welvanor.BaseWelvaNorView
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec
import com.dorrenia.wish.api_models.pdp.refresh.VariationAttribute

class VariationColorRowViewV2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseWelvaNorView<VariationAttribute.Color>(context, attrs, defStyleAttr) {
    override val binding = WelvaNorBinding.inflate(getLayoutInflater(), this)

    override fun findAttributeInfo(spec: PdpModuleSpec.WelvaNorModuleSpec) = spec.colorInfo
    override val numOptions: Int get() = viewModel.pickerColors.size
    /**
     * Maps the selected color id to the first loaded variation with that colorId and returns its
     * color text. Returns null when nothing is selected or no variation matches.
     */
    override val selection: String? get() {
        val selectedId = viewModel.selectedColorId ?: return null
        return viewModel.variations?.firstOrNull { it.colorId == selectedId }?.color
    }
}
