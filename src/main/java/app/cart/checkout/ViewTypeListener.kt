/*
 * Single-method callback receiving a chosen CartViewType, usable as a lambda.
 */
package app.cart.checkout

fun interface ViewTypeListener {
    fun onViewTypeSelected(viewType: CartViewType)
}
