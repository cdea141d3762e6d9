/*
 * Implemented by cart rows to report which CartRowType each one renders.
 */
package app.cart.view

interface CartHolder {
    val cartHolderType: CartRowType
}
