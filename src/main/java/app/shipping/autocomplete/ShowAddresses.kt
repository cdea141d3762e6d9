package app.shipping.autocomplete

import com.dorrenia.wish.api_models.cartsplit.ShippingAddresses

/**
 * The addresses a search found.
 */
data class ShowAddresses(
    val addresses: ShippingAddresses,
) : AddressEvent()
