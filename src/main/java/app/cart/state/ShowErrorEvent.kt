package app.cart.state

/**
 * Shows an error message to the user.
 */
data class ShowErrorEvent(
    val errorMessage: String?,
) : CartAction()
