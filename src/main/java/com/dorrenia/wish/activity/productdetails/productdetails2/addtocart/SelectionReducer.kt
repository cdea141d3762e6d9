/*
 * Builds the selected-variation view state from a size or color pick or a fresh variation load.
 * Each input yields a selection of at most one size id and one color id, and buildViewState
 * derives everything else from that selection, the variation list and the picker attribute lists.
 * Picks keep the other attribute's current id and the picker lists stored in the current state, so
 * a load must come first for those lists to be filled.
 */
package com.dorrenia.wish.activity.productdetails.productdetails2.addtocart

import app.pdp.variation.SelectedVariationState
import com.dorrenia.wish.api_models.core.product.Variation
import com.dorrenia.wish.api_models.pdp.refresh.VariationAttribute
import product.selection.ProductDetailsSelectionState
import variation.picker2.VariationFilter
import variation.picker2.WelvaNorBuilder

object SelectionReducer {
    fun reduce(
        currentState: SelectedVariationState, partialState: SelectionPartialState
    ): SelectedVariationState = when (partialState) {
        is SelectionPartialState.VariationLoaded -> reduceVariationsLoaded(
            currentState, partialState
        )

        is SelectionPartialState.Color -> reduceColorSelected(currentState, partialState)
        is SelectionPartialState.Size -> reduceSizeSelected(currentState, partialState)
    }

    /**
     * Replaces only the color id; the size id and picker lists come from the current state, while
     * the variations come from the input.
     */
    private fun reduceColorSelected(
        currentState: SelectedVariationState, partialState: SelectionPartialState.Color
    ): SelectedVariationState = buildViewState(
        selectionState = ProductDetailsSelectionState(
            colorId = partialState.colorId,
            sizeId = currentState.selectionState.sizeId,
        ),
        variations = partialState.variations,
        pickerSizes = currentState.pickerSizes,
        pickerColors = currentState.pickerColors,
    )

    private fun reduceVariationsLoaded(
        currentState: SelectedVariationState, partialState: SelectionPartialState.VariationLoaded
    ): SelectedVariationState {
        // The current state is ignored here, so any earlier picks are dropped on reload.
        val initialSelection = ProductDetailsSelectionState()
        // With one size and three colors the size id is preset; with one size and one color, or
        // with several sizes, nothing is preset.
        val defaultSelection = when {
            // initially select the one size
            partialState.allSizes.size == 1 && partialState.allColors.size > 1 -> ProductDetailsSelectionState(
                sizeId = partialState.allSizes.first().id
            )

            else -> initialSelection
        }

        return buildViewState(
            selectionState = defaultSelection,
            variations = partialState.variations,
            pickerSizes = partialState.allSizes,
            pickerColors = partialState.allColors,
        )
    }

    /**
     * Mirror of the color case: replaces only the size id and keeps the current color id.
     */
    private fun reduceSizeSelected(
        currentState: SelectedVariationState, partialState: SelectionPartialState.Size
    ): SelectedVariationState = buildViewState(
        selectionState = ProductDetailsSelectionState(
            colorId = currentState.selectionState.colorId,
            sizeId = partialState.sizeId,
        ),
        variations = partialState.variations,
        pickerSizes = currentState.pickerSizes,
        pickerColors = currentState.pickerColors,
    )

    private fun buildViewState(
        selectionState: ProductDetailsSelectionState,
        variations: List<Variation>,
        pickerSizes: List<VariationAttribute.Size>,
        pickerColors: List<VariationAttribute.Color>,
    ): SelectedVariationState {
        // Filters the variations by the selection; SelectVariationViewModel takes the first
        // in-stock entry of this result once the selection is complete.
        val selectedVariations = VariationFilter.filterVariations(
            variations = variations,
            selectionState = selectionState,
        )
        val isSizeVisible = VariationFilter.isSizePickerVisible(
            selectionState = selectionState,
            pickerSizes = pickerSizes,
        )
        val isColorVisible = VariationFilter.isColorPickerVisible(
            selectionState = selectionState,
            pickerColors = pickerColors,
        )
        // The completion flag needs both visibility flags true, and each picker's items are built
        // with the other picker's flag.
        return SelectedVariationState(
            selectedVariations = selectedVariations,
            pickerSizes = WelvaNorBuilder.buildSizePickerItemsWithShipping(
                variations = variations,
                selectionState = selectionState,
                pickerSizes = pickerSizes,
                colorSelected = isColorVisible,
            ),
            pickerColors = WelvaNorBuilder.buildColorPickerItemsWithShipping(
                variations = variations,
                selectionState = selectionState,
                pickerColors = pickerColors,
                sizeSelected = isSizeVisible,
            ),
            selectionState = selectionState,
            completeVariationSelected = isSizeVisible && isColorVisible,
        )
    }
}
