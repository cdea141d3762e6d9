/*
 * Narrows variations to those matching the chosen size and color, and decides from the selection
 * state whether each picker is visible.
 */
package variation.picker2

import com.dorrenia.wish.api_models.core.product.Variation
import com.dorrenia.wish.api_models.pdp.refresh.VariationAttribute
import product.selection.ProductDetailsSelectionState

class VariationFilter {
    companion object {
        fun filterVariations(
            variations: List<Variation>,
            selectionState: ProductDetailsSelectionState
        ): List<Variation> {
            // A null id in the selection acts as a wildcard, so with nothing chosen every
            // variation passes; with size S chosen and no color, every S variation of any color
            // passes.
            return variations.filter {
                (it.sizeId == selectionState.sizeId || selectionState.sizeId == null) &&
                    (it.colorId == selectionState.colorId || selectionState.colorId == null)
            }
        }

        fun isColorPickerVisible(
            selectionState: ProductDetailsSelectionState,
            pickerColors: List<VariationAttribute.Color>
        ): Boolean {
            // if color attribute list is empty -> color attribute does not exist -> make visible
            // visible if present and selectedColorId indicates selection
            return pickerColors.isEmpty() || selectionState.colorId != null
        }

        fun isSizePickerVisible(
            selectionState: ProductDetailsSelectionState,
            pickerSizes: List<VariationAttribute.Size>
        ): Boolean {
            // This follows the same rule as the color picker: the picker is visible when the
            // product has no sizes or when a size is chosen.
            return pickerSizes.isEmpty() || selectionState.sizeId != null
        }
    }
}
