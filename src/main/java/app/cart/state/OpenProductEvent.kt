package app.cart.state

/**
 * Opens the product details page of the given product.
 */
data class OpenProductEvent(
    val productId: String,
) : CartAction()
