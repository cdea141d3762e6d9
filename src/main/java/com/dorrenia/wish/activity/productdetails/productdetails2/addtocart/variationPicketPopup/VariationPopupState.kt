/*
 * Partial states the variation popup reducer merges into its view state; VariationLoaded carries
 * the variations plus two optional module specs, either of which may be null.
 */
package com.dorrenia.wish.activity.productdetails.productdetails2.addtocart.variationPicketPopup

import com.dorrenia.wish.api_models.core.product.Variation
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec

sealed class VariationPopupState {
    data class VariationLoaded(
        val variations: List<Variation>,
        val imageViewerSpec: PdpModuleSpec.ProductImageModuleSpec?,
        val welvaNorSpec: PdpModuleSpec.WelvaNorModuleSpec?
    ) : VariationPopupState()
}
