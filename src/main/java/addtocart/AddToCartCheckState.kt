/*
 * Tracks how far the user has got choosing a size and a color before adding to cart.
 */
package addtocart

sealed class AddToCartCheckState {
    object NoneSelected: AddToCartCheckState()
    object SizeMissing: AddToCartCheckState()
    object ColorMissing: AddToCartCheckState()
    object AllSelected: AddToCartCheckState()
    object Done: AddToCartCheckState()
}
