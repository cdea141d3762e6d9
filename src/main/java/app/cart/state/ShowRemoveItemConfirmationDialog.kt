/*
 * A CartAction case carrying a non-null variation ID and image URL.
 */
package app.cart.state

data class ShowRemoveItemConfirmationDialog(
    val vid: String,
    val imageUrl: String,
) : CartAction()
