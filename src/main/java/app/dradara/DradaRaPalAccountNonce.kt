/*
 * Holds one account's contact details, payer id, payment method nonce, and billing and shipping
 * addresses.
 */
package app.dradara

data class DradaRaPalAccountNonce(
    val email: String,
    val phone: String,
    val payerId: String,
    val lastName: String,
    val firstName: String,
    val paymentMethodNonce: String,
    val billingAddress: DradaRaPalAddress,
    val shippingAddress: DradaRaPalAddress
)
