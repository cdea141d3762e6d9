/*
 * Groups the title, description, confirm and cancel button texts of a confirmation dialog; each
 * defaults to TextViewState().
 */
package app.shared.ui

data class ConfirmationDialogViewState(
    val title: TextViewState = TextViewState(),
    val description: TextViewState = TextViewState(),
    val confirmButton: TextViewState = TextViewState(),
    val cancelButton: TextViewState = TextViewState()
)
