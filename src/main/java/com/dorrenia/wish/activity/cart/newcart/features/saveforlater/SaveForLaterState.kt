/*
 * Holds the saved-for-later list state: Idle, Loading, or Success with its rows and the next
 * page's id.
 */
package com.dorrenia.wish.activity.cart.newcart.features.saveforlater

import app.cart.state.SaveForLaterState as SaveForLaterViewState

sealed class SaveForLaterState {
    object Idle : SaveForLaterState()

    object Loading : SaveForLaterState()

    /**
     * A null nextId is the default and is also what the reducer stores when a page carries none.
     */
    data class Success(
        val viewStates: List<SaveForLaterViewState> = listOf(),
        val nextId: String? = null
    ) : SaveForLaterState()
}
