/*
 * Builds the payment-info analytics event, pairing a cart id with the chosen payment method
 * string.
 */
package app.analytics2

import app.version.AppBuildInfo

public class PaymentInfoSubmitted(
    cartId: String,
    paymentMethod: String
) : AppBuildInfo() {
    init {
        eventName = "checkout_payment_info_submitted"
        properties = mapOf(
            "cart_id" to cartId,
            "payment_method" to paymentMethod
        )
    }
}
