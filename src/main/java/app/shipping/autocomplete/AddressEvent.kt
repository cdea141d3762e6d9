/*
 * Sealed root for address events; subclasses must share its package and module.
 */
package app.shipping.autocomplete

sealed class AddressEvent
