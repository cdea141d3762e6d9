/*
 * Describes the inputs that change which size and color are selected: a fresh load with all
 * available sizes and colors, or a single size or color pick, each carrying the variation list to
 * filter.
 */
package com.dorrenia.wish.activity.productdetails.productdetails2.addtocart

import com.dorrenia.wish.api_models.core.product.Variation
import com.dorrenia.wish.api_models.pdp.refresh.VariationAttribute

sealed class SelectionPartialState {
    data class VariationLoaded(
        val variations: List<Variation>,
        val allSizes: List<VariationAttribute.Size>,
        val allColors: List<VariationAttribute.Color>,
    ) : SelectionPartialState()

    data class Size(
        val variations: List<Variation>,
        val sizeId: String,
    ) : SelectionPartialState()

    data class Color(
        val variations: List<Variation>,
        val colorId: String,
    ) : SelectionPartialState()
}
