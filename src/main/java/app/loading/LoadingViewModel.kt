/*
 * Row model for the cart list's loading row; progress stays hidden by default.
 */
package app.loading

import app.cart.view.CartHolder
import app.cart.view.CartRowType

data class LoadingViewModel(
    val shouldShowProgress: Boolean = false
) : CartHolder {
    override val cartHolderType: CartRowType
        get() = CartRowType.LoadingView
}
