package com.dorrenia.wish.activity.cart.newcart.features.saveforlater

import com.dorrenia.wish.api_models.cartsplit.SavedForLaterPageData
import com.dorrenia.wish.api_models.infra.DataState
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse

/**
 * A change to the saved-for-later list that SaveForLaterReducer folds into the page state.
 */
sealed class SaveForLaterPartialState {
    /** A page of saved items arrived (or is loading, or failed). */
    data class PageLoaded(
        val dataState: DataState<SavedForLaterPageData, IgnoreErrorResponse>,
    ) : SaveForLaterPartialState()

    /** The item of this variation was deleted from the list. */
    data class ItemRemoved(val variationId: String) : SaveForLaterPartialState()

    /** The item of this variation was moved to the cart. */
    data class ItemMoved(val variationId: String) : SaveForLaterPartialState()
}
