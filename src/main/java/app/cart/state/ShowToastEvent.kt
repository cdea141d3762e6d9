package app.cart.state

/**
 * Shows the toast that confirms an item was saved.
 */
object ShowToastEvent : CartAction()
