/*
 * Read cart values from a CartContext with fallbacks: the session's cart id or an empty string,
 * empty arrays, or a 0.0 subtotal when there is no cart.
 */
package app.popup

import app.cart.timer.CartContext
import session.UserSession

fun CartContext.cartId(): String {
    return cart?.cartId ?: UserSession.getInstance().cartId ?: ""
}

fun CartContext.items(): Array<String> {
    return cart?.items?.map { it.name ?: "" }?.toTypedArray() ?: arrayOf()
}

fun CartContext.productIds(): Array<String> {
    return cart?.items?.map { it.productId }?.toTypedArray() ?: arrayOf()
}

fun CartContext.subTotal(): Double {
    return cart?.subtotalField ?: 0.0
}
