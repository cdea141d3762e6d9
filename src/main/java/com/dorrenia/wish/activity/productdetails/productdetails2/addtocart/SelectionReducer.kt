package com.dorrenia.wish.activity.productdetails.productdetails2.addtocart

import app.pdp.variation.SelectVariationState
import com.dorrenia.wish.api_models.core.product.Variation
import com.dorrenia.wish.api_models.pdp.refresh.VariationAttribute
import product.selection.ProductDetailsSelectionState
import variation.picker2.VariationFilter
import variation.picker2.WelvaNorBuilder

object SelectionReducer {
    fun reduce(
        currentState: SelectVariationState, partialState: SelectionPartialState
    ): SelectVariationState = when (partialState) {
        is SelectionPartialState.VariationLoaded -> reduceVariationsLoaded(
            currentState, partialState
        )

        is SelectionPartialState.Color -> reduceColorSelected(currentState, partialState)
        is SelectionPartialState.Size -> reduceSizeSelected(currentState, partialState)
    }

    private fun reduceColorSelected(
        currentState: SelectVariationState, partialState: SelectionPartialState.Color
    ): SelectVariationState = buildViewState(
        selectionState = ProductDetailsSelectionState(
            colorId = partialState.colorId,
            sizeId = currentState.selectionState.sizeId,
        ),
        variations = partialState.variations,
        pickerSizes = currentState.pickerSizes,
        pickerColors = currentState.pickerColors,
    )

    private fun reduceVariationsLoaded(
        currentState: SelectVariationState, partialState: SelectionPartialState.VariationLoaded
    ): SelectVariationState {
        val initialSelection = ProductDetailsSelectionState()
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

    private fun reduceSizeSelected(
        currentState: SelectVariationState, partialState: SelectionPartialState.Size
    ): SelectVariationState = buildViewState(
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
    ): SelectVariationState {
        val selectedVariations = VariationFilter.filterVariations(
            variations = variations,
            state = selectionState,
        )
        val isSizeVisible = VariationFilter.isSizePickerVisible(
            state = selectionState,
            uniqueSizes = pickerSizes,
        )
        val isColorVisible = VariationFilter.isColorPickerVisible(
            state = selectionState,
            uniqueColors = pickerColors,
        )
        return SelectVariationState(
            selectedVariations = selectedVariations,
            pickerSizes = WelvaNorBuilder.buildSizePickerItemsWithShipping(
                allVariations = variations,
                state = selectionState,
                allSizes = pickerSizes,
                isColorPickerVisible = isColorVisible,
            ),
            pickerColors = WelvaNorBuilder.buildColorPickerItemsWithShipping(
                allVariations = variations,
                state = selectionState,
                allColors = pickerColors,
                isSizePickerVisible = isSizeVisible,
            ),
            selectionState = selectionState,
            completeVariationSelected = isSizeVisible && isColorVisible,
        )
    }
}
