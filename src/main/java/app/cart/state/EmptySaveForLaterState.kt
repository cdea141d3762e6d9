/*
 * A singleton SaveForLaterState case that carries no item data.
 */
package app.cart.state

object EmptySaveForLaterState : SaveForLaterState()
