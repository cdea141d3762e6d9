/*
 * Turns each ProductPageAction into a new ProductDetailsSelectedVariationState. reduce dispatches
 * on the action type. Every branch except the shipping one builds a ProductDetailsSelectionState
 * and hands it, with the action's variations, to buildState. buildState filters the matching
 * variations, works out picker visibility, picks the shipping options, rebuilds the size and color
 * picker items and settles the add-to-cart check. The class holds no fields, so the caller must
 * pass the last returned state back in as currentState for the previous* fields to track the prior
 * step.
 */
package app.pdp.selection

import addtocart.AddToCartCheckState
import addtocart.AddToCartHelper
import com.dorrenia.wish.api_models.core.product.ShippingOption
import com.dorrenia.wish.api_models.core.product.Variation
import com.dorrenia.wish.api_models.pdp.refresh.VariationAttribute
import app.pdp.selection.ProductPageAction.AddToCartAction
import app.pdp.selection.ProductPageAction.ColorAction
import app.pdp.selection.ProductPageAction.ColorAndSizeAction
import app.pdp.selection.ProductPageAction.OverviewLoadedAction
import app.pdp.selection.ProductPageAction.ShippingAction
import app.pdp.selection.ProductPageAction.SizeAction
import app.pdp.selection.ProductPageAction.VariationsLoadedAction
import product.selection.ProductDetailsSelectionState
import variation.picker2.ShippingOptionHelper
import variation.picker2.VariationFilter
import variation.picker2.WelvaNorBuilder
import app.pdp.price.VariationSelector

class SelectedVariationReducer {

    /**
     * Because this when is used as an expression with no else branch, it must cover every
     * ProductPageAction subtype, so adding a subtype needs a new branch here.
     */
    fun reduce(
        currentState: ProductDetailsSelectedVariationState,
        partialState: ProductPageAction
    ): ProductDetailsSelectedVariationState = when (partialState) {
        is OverviewLoadedAction -> reduceVariationsLoaded(currentState, partialState)
        is VariationsLoadedAction -> reduceVariationsUpdated(currentState, partialState)
        is ColorAction -> reduceVariationIdSelected(currentState, partialState)
        is SizeAction -> reduceSizeSelected(currentState, partialState)
        is ColorAndSizeAction -> reduceColorSelected(currentState, partialState)
        is ShippingAction -> reduceShippingOptionSelected(currentState, partialState)
        is AddToCartAction -> reduceReset(currentState, partialState)
    }

    /**
     * Handles ColorAction: the color id comes from the action and VariationSelector picks a size
     * id to go with it, given the current size id, so the size can change along with the color.
     * Pickers, the shipping choice and the add-to-cart state carry over from the current state.
     */
    private fun reduceVariationIdSelected(
        currentState: ProductDetailsSelectedVariationState,
        partialState: ColorAction
    ): ProductDetailsSelectedVariationState {
        val newSizeId = VariationSelector.findSizeIdForColor(
            partialState.variations,
            partialState.colorId,
            currentState.selectionState.sizeId
        )
        val newSelection = ProductDetailsSelectionState(
            colorId = partialState.colorId,
            sizeId = newSizeId
        )
        return buildState(
            previousState = currentState,
            selectionState = newSelection,
            variations = partialState.variations,
            pickerSizes = currentState.pickerSizes,
            pickerColors = currentState.pickerColors,
            selectedShippingOption = currentState.selectedShippingOption,
            eligibleForAddToCart = currentState.eligibleForAddToCart
        )
    }

    /**
     * Mirror of the color case for SizeAction: the size id comes from the action and the color id
     * is looked up from the variations, given the current color id.
     */
    private fun reduceSizeSelected(
        currentState: ProductDetailsSelectedVariationState,
        partialState: SizeAction
    ): ProductDetailsSelectedVariationState {
        val newColorId = VariationSelector.findColorIdForSize(
            partialState.variations,
            partialState.sizeId,
            currentState.selectionState.colorId
        )
        val newSelection = ProductDetailsSelectionState(
            colorId = newColorId,
            sizeId = partialState.sizeId
        )
        return buildState(
            previousState = currentState,
            selectionState = newSelection,
            variations = partialState.variations,
            pickerSizes = currentState.pickerSizes,
            pickerColors = currentState.pickerColors,
            selectedShippingOption = currentState.selectedShippingOption,
            eligibleForAddToCart = currentState.eligibleForAddToCart
        )
    }

    /**
     * Handles ColorAndSizeAction, which supplies both ids, so no lookup is needed. Unlike the
     * single color and single size cases, it sets shouldCheckAddToCart to true.
     */
    private fun reduceColorSelected(
        currentState: ProductDetailsSelectedVariationState,
        partialState: ColorAndSizeAction
    ): ProductDetailsSelectedVariationState {
        val newSelection = ProductDetailsSelectionState(
            colorId = partialState.colorId,
            sizeId = partialState.sizeId
        )
        return buildState(
            previousState = currentState,
            selectionState = newSelection,
            variations = partialState.variations,
            pickerSizes = currentState.pickerSizes,
            pickerColors = currentState.pickerColors,
            selectedShippingOption = currentState.selectedShippingOption,
            eligibleForAddToCart = currentState.eligibleForAddToCart,
            shouldCheckAddToCart = true
        )
    }


    /**
     * Handles VariationsLoadedAction by rebuilding the picker lists from the new variations
     * instead of keeping the current ones. It also clears the shipping choice to null and resets
     * the add-to-cart state to Done.
     */
    private fun reduceVariationsUpdated(
        currentState: ProductDetailsSelectedVariationState,
        partialState: VariationsLoadedAction
    ): ProductDetailsSelectedVariationState {
        // collectSizesAndColors fills these lists in place; they start empty, so only sizes and
        // colors from the new variations end up in them.
        val collectedSizes = mutableListOf<VariationAttribute.Size>()
        val collectedColors = mutableListOf<VariationAttribute.Color>()
        VariationSelector.collectSizesAndColors(partialState.variations, collectedSizes, collectedColors)

        // Size id is passed before color id here, the same order as in reduceVariationsLoaded.
        val resolvedSelection = VariationSelector.resolveSelection(
            partialState.variations,
            partialState.selectedSizeId,
            partialState.selectedColorId
        )

        return buildState(
            previousState = currentState,
            selectionState = resolvedSelection,
            variations = partialState.variations,
            pickerSizes = collectedSizes,
            pickerColors = collectedColors,
            selectedShippingOption = null,
            eligibleForAddToCart = AddToCartCheckState.Done
        )
    }

    // Marks only the chosen option as selected and remembers the selection it replaces.
    private fun reduceShippingOptionSelected(
        currentState: ProductDetailsSelectedVariationState,
        partialState: ShippingAction
    ): ProductDetailsSelectedVariationState = currentState.copy(
        shippingOptions = currentState.shippingOptions.map { option ->
            option.copy(selected = option.optionId == partialState.option.optionId)
        },
        selectedShippingOption = partialState.option,
        previousSelectionState = currentState.selectionState,
        previousSelectedVariations = currentState.selectedVariations,
        previousSelectedShippingOption = currentState.selectedShippingOption
    )

    /**
     * Handles OverviewLoadedAction like VariationsLoadedAction, but reads the variations and the
     * selected ids from the loaded data. An error result leaves the state untouched.
     */
    private fun reduceVariationsLoaded(
        currentState: ProductDetailsSelectedVariationState,
        partialState: OverviewLoadedAction
    ): ProductDetailsSelectedVariationState {
        if (partialState.dataState.isError) {
            return currentState
        }
        val overviewResult = partialState.dataState.data
        val overviewResponse = partialState.dataState.data
        // A null data value or null safeVariations returns the current state unchanged, so a load
        // without variations clears no pickers or selection.
        val variations = overviewResponse?.safeVariations ?: return currentState
        val data = overviewResult ?: return currentState

        val newSizes = mutableListOf<VariationAttribute.Size>()
        val newColors = mutableListOf<VariationAttribute.Color>()

        VariationSelector.collectSizesAndColors(variations, newSizes, newColors)
        val resolvedSelection = VariationSelector.resolveSelection(
            variations,
            data.selectedSizeId,
            data.selectedColorId
        )

        return buildState(
            previousState = currentState,
            selectionState = resolvedSelection,
            variations = variations,
            pickerSizes = newSizes,
            pickerColors = newColors,
            selectedShippingOption = null,
            eligibleForAddToCart = AddToCartCheckState.Done
        )
    }

    /**
     * Handles AddToCartAction: keeps the current selection, pickers and shipping choice, takes the
     * action's variations, and sets shouldCheckAddToCart to true.
     */
    private fun reduceReset(
        currentState: ProductDetailsSelectedVariationState,
        partialState: AddToCartAction
    ): ProductDetailsSelectedVariationState {
        return buildState(
            previousState = currentState,
            selectionState = currentState.selectionState,
            variations = partialState.variations,
            pickerSizes = currentState.pickerSizes,
            pickerColors = currentState.pickerColors,
            selectedShippingOption = currentState.selectedShippingOption,
            eligibleForAddToCart = currentState.eligibleForAddToCart,
            shouldCheckAddToCart = true
        )
    }

    // Recomputes the selected variations, shipping options, pickers and add-to-cart state for a selection.
    private fun buildState(
        previousState: ProductDetailsSelectedVariationState,
        selectionState: ProductDetailsSelectionState,
        variations: List<Variation>,
        pickerSizes: List<VariationAttribute.Size>,
        pickerColors: List<VariationAttribute.Color>,
        selectedShippingOption: ShippingOption?,
        eligibleForAddToCart: AddToCartCheckState,
        shouldCheckAddToCart: Boolean = false
    ): ProductDetailsSelectedVariationState {
        // These variations are the ones VariationFilter matches to the selected ids. They are also
        // the source of the shipping options below.
        val selectedVariations = VariationFilter.filterVariations(variations, selectionState)
        val sizePickerVisible = VariationFilter.isSizePickerVisible(selectionState, pickerSizes)
        val colorPickerVisible = VariationFilter.isColorPickerVisible(selectionState, pickerColors)
        // Each picker builder gets the other picker's visibility: the size builder takes the color
        // flag and the color builder takes the size flag. Only getShippingOptionsForSelection gets
        // the combined flag.
        val bothPickersVisible = sizePickerVisible && colorPickerVisible

        // selectShippingOption returns a pair: the option to keep selected, given the one passed
        // in, and the option list for this selection. Both go into the new state.
        val (newSelectedShippingOption, shippingOptions) = ShippingOptionHelper.selectShippingOption(
            selectedShippingOption,
            ShippingOptionHelper.getShippingOptionsForSelection(
                selectedVariations,
                bothPickersVisible
            )
        )

        val updatedSizes = WelvaNorBuilder.buildSizePickerItems(
            variations,
            selectionState,
            pickerSizes,
            colorPickerVisible
        )

        val updatedColors = WelvaNorBuilder.buildColorPickerItems(
            variations,
            selectionState,
            pickerColors,
            sizePickerVisible
        )

        // Only reduceColorSelected and reduceReset pass shouldCheckAddToCart as true; every other
        // action uses the default false.
        val updatedEligibleForAddToCart = AddToCartHelper.resolveCheckState(
            eligibleForAddToCart,
            sizePickerVisible,
            colorPickerVisible,
            shouldCheckAddToCart
        )

        // The previous* fields copy the selection, variations and shipping option of the state
        // this action was applied to. That keeps the step just before this action available
        // alongside the new one.
        return ProductDetailsSelectedVariationState(
            selectionState = selectionState,
            selectedVariations = selectedVariations,
            shippingOptions = shippingOptions,
            selectedShippingOption = newSelectedShippingOption,
            pickerSizes = updatedSizes,
            pickerColors = updatedColors,
            eligibleForAddToCart = updatedEligibleForAddToCart,
            previousSelectionState = previousState.selectionState,
            previousSelectedVariations = previousState.selectedVariations,
            previousSelectedShippingOption = previousState.selectedShippingOption
        )
    }
}
