/*
 * Merges a loaded VariationPopupState into the current view state, returning a copy where only the
 * three loaded fields change.
 */
package com.dorrenia.wish.activity.productdetails.productdetails2.addtocart.variationPicketPopup

import app.welvanor.SelectVariationViewState

class VariationPopupReducer {

    fun reduce(
        currentState: SelectVariationViewState,
        partialState: VariationPopupState
    ): SelectVariationViewState {
        // No else branch: a new VariationPopupState subclass won't compile until it is handled
        // here.
        return when (partialState) {
            is VariationPopupState.VariationLoaded -> {
                currentState.copy(
                    variations = partialState.variations,
                    welvaNorSpec = partialState.welvaNorSpec,
                    imageViewerSpec = partialState.imageViewerSpec
                )
            }
        }
    }
}
