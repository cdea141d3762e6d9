/*
 * Stateless singleton address event; being a data object, it gets a readable toString.
 */
package app.shipping.autocomplete

data object DismissLoading : AddressEvent()
