/*
 * Computes the next page-flow state of the variation picker from its current state and one picker
 * input, returning a copy rather than changing the state it is given.
 */
package com.dorrenia.wish.activity.productdetails.productdetails2.addtocart

import app.pdp.variation.VariationListScreen
import app.pdp.variation.VariationListScreenState
import com.dorrenia.wish.api_models.pdp.refresh.VariationAttributeType

object PickerReducer {
    fun reduce(
        currentState: VariationListScreenState, partialState: PickerPartialState
    ): VariationListScreenState = when (partialState) {
        PickerPartialState.NextStep -> stepForward(
            currentState = currentState,
        )

        PickerPartialState.PreviousStep -> stepBack(
            currentState = currentState,
        )

        is PickerPartialState.VariationLoaded -> applyVariationsLoaded(
            currentState, partialState
        )
    }

    private fun stepForward(currentState: VariationListScreenState): VariationListScreenState {
        // With two screens lastIndex is 1; with no screens it is -1, so stepping forward from page
        // 0 neither completes nor moves.
        val lastIndex = currentState.screens.size - 1
        val currentIndex = currentState.activePage
        // From page 0 of two, activePage becomes 1 and isCompleted stays false; a further step on
        // page 1 sets isCompleted and keeps the page at 1.
        return currentState.copy(
            isCompleted = currentIndex == lastIndex, // we must be on the last page
            activePage = if (currentIndex < lastIndex) currentIndex + 1 else currentIndex
        )
    }

    private fun stepBack(currentState: VariationListScreenState): VariationListScreenState {
        val currentIndex = currentState.activePage
        // Stops at page 0 and leaves isCompleted unchanged.
        return currentState.copy(
            activePage = if (currentIndex > 0) currentIndex - 1 else currentIndex
        )
    }

    private fun applyVariationsLoaded(
        currentState: VariationListScreenState,
        partialState: PickerPartialState.VariationLoaded,
    ): VariationListScreenState {
        // Size is added before color, so the size screen is page 0 whenever both lists are
        // non-empty.
        val screens = mutableListOf<VariationListScreen>()
        val allSizes = partialState.allSizes
        val allColors = partialState.allColors
        if (allSizes.isNotEmpty()) {
            screens.add(VariationListScreen(VariationAttributeType.SIZE))
        }
        if (allColors.isNotEmpty()) {
            screens.add(VariationListScreen(VariationAttributeType.COLOR))
        }
        // A single size together with any colors opens on page 1, the color screen, skipping the
        // size screen; for example one size and three colors gives two screens starting on page 1.
        return currentState.copy(
            variations = partialState.variations,
            screens = screens,
            isCompleted = false,
            activePage = if (allSizes.size == 1 && allColors.isNotEmpty()) 1 else 0
        )
    }
}
