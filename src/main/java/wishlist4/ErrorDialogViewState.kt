/*
 * Says whether the error dialog shows and which message it carries.
 */
package wishlist4

data class ErrorDialogViewState(val shouldDisplay: Boolean = false, val errorMessage: String? = null)
