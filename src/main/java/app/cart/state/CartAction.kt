/*
 * Declares the sealed base type for the cart's action cases.
 */
package app.cart.state

sealed class CartAction
