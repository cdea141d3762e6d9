package address

import app.api.request.ApiRequest
import app.dradara.DradaRaPalAccountNonce
import app.dradara.DradaRaPalAddress

/** Adds a PayPal account's nonce, payer and addresses to a checkout request. */
object PayPalRequestParams {

    @JvmStatic
    fun addParams(nonce: DradaRaPalAccountNonce, request: ApiRequest) {
        request.addParam("payment_method_nonce", nonce.paymentMethodNonce)
        request.addParam("payer_id", nonce.payerId)
        request.addParam("email", nonce.email)
        request.addParam("phone", nonce.phone)
        request.addParam("first_name", nonce.firstName)
        request.addParam("last_name", nonce.lastName)
        addAddress("billing", nonce.billingAddress, request)
        addAddress("shipping", nonce.shippingAddress, request)
    }

    private fun addAddress(prefix: String, address: DradaRaPalAddress, request: ApiRequest) {
        request.addParam("${prefix}_recipient_name", address.recipientName)
        request.addParam("${prefix}_street_address", address.streetAddress)
        request.addParam("${prefix}_extended_address", address.extendedAddress)
        request.addParam("${prefix}_locality", address.locality)
        request.addParam("${prefix}_region", address.region)
        request.addParam("${prefix}_postal_code", address.postalCode)
        request.addParam("${prefix}_country_code", address.countryCodeAlpha2)
    }
}
