package payment

/**
 * What Google Pay hands back for an express checkout: the shipping address the user picked, null
 * when none was asked for.
 */
data class GooglePayPaymentData(
    val shippingAddress: Address?,
) {
    data class Address(
        val name: String?,
        val address1: String?,
        val address2: String?,
        val locality: String?,
        val administrativeArea: String?,
        val postalCode: String?,
        val countryCode: String?,
        val phoneNumber: String?,
    )
}
