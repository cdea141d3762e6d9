/*
 * A singleton CartAction case named NoOpAction that holds no fields.
 */
package app.cart.state

object NoOpAction : CartAction()
