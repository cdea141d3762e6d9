/*
 * An immutable snapshot of the variation selection: the selection state, the chosen variations,
 * the colour and size picker options, and whether a complete variation is picked. Every field has
 * a default.
 */
package app.pdp.variation

import com.dorrenia.wish.api_models.core.product.Variation
import com.dorrenia.wish.api_models.pdp.refresh.VariationAttribute
import product.selection.ProductDetailsSelectionState

data class SelectedVariationState(
    val selectionState: ProductDetailsSelectionState = ProductDetailsSelectionState(),
    val selectedVariations: List<Variation> = emptyList(),
    val pickerSizes: List<VariationAttribute.Size> = emptyList(),
    val pickerColors: List<VariationAttribute.Color> = emptyList(),
    val completeVariationSelected: Boolean = false
)
