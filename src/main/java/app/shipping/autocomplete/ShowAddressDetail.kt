package app.shipping.autocomplete

import com.dorrenia.wish.api_models.cartsplit.ShippingAddressDetailSpec

/**
 * The full address of the picked row.
 */
data class ShowAddressDetail(
    val shippingAddress: ShippingAddressDetailSpec,
) : AddressEvent()
