/*
 * Single-method listener that is notified with each address event.
 */
package app.shipping.autocomplete

fun interface AddressEventListener {
    fun onAddressEvent(addressEvent: AddressEvent)
}
