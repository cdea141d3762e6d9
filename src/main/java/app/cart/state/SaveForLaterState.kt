/*
 * Sealed base type for save-for-later states, with an empty case and an item case.
 */
package app.cart.state

sealed class SaveForLaterState
