/*
 * Size row of the variation popup. It reads its option count and current selection from the view
 * model's size picker data and uses the size section of the module spec.
 */
package com.dorrenia.wish.activity.productdetails.productdetails2.addtocart.variationPicketPopup

import android.content.Context
import android.util.AttributeSet
import app.binding.WelvaNorBinding
import app.text2.getLayoutInflater
import app.welvanor.BaseWelvaNorView
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec
import com.dorrenia.wish.api_models.pdp.refresh.VariationAttribute

class VariationSizeRowViewV2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseWelvaNorView<VariationAttribute.Size>(context, attrs, defStyleAttr) {
    override val binding: WelvaNorBinding = WelvaNorBinding.inflate(getLayoutInflater(), this)

    override fun findAttributeInfo(spec: PdpModuleSpec.WelvaNorModuleSpec) = spec.sizeInfo
    override val numOptions: Int get() = viewModel.pickerSizes.size
    /**
     * Maps the selected size id to the first loaded variation with that sizeId and returns its
     * size text. Returns null when nothing is selected or no variation matches.
     */
    override val selection: String? get() {
        val selectedId = viewModel.selectedSizeId ?: return null
        return viewModel.variations?.firstOrNull { it.sizeId == selectedId }?.size
    }
}
