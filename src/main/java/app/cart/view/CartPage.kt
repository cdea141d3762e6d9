/*
 * Selects the cart or the review layout for item rows.
 */
package app.cart.view

enum class CartPage {
    Cart, Review
}
