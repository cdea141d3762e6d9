/*
 * Pairs an optional error message with a flag telling whether to exit after closing.
 */
package app.shared.ui

data class ErrorEvent(
    val errorMessage: String?,
    val exitAfterClosing: Boolean
)
