/*
 * Sealed type for the actions the confirmation dialog sends to its observers.
 */
package com.dorrenia.wish.ui.views.common.dialogs.confirmation

sealed class ConfirmationAction {
    object Confirm : ConfirmationAction()
}
