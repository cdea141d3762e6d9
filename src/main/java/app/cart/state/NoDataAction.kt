/*
 * A singleton CartAction case named NoDataAction that holds no fields.
 */
package app.cart.state

object NoDataAction : CartAction()
