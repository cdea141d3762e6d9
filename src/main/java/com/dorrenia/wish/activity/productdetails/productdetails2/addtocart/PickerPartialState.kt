/*
 * Describes the navigation inputs for the picker reducer: stepping back, stepping forward, or
 * replacing the screens once variations and their size and color lists load.
 */
package com.dorrenia.wish.activity.productdetails.productdetails2.addtocart

import com.dorrenia.wish.api_models.core.product.Variation
import com.dorrenia.wish.api_models.pdp.refresh.VariationAttribute

sealed class PickerPartialState {
    object PreviousStep : PickerPartialState()

    object NextStep : PickerPartialState()

    data class VariationLoaded(
        val variations: List<Variation>,
        val allSizes: List<VariationAttribute.Size>,
        val allColors: List<VariationAttribute.Color>,
    ) : PickerPartialState()
}
