/*
 * Builds the shipping-info analytics event, recording the cart id with the delivery country and
 * state as three always-present keys.
 */
package app.analytics2

import app.version.AppBuildInfo

public class ShippingInfoSubmitted(
    cartId: String,
    deliveryCountry: String,
    deliveryState: String
) : AppBuildInfo() {
    init {
        eventName = "checkout_shipping_info_submitted"
        properties = mapOf(
            "cart_id" to cartId,
            "delivery_country" to deliveryCountry,
            "delivery_state" to deliveryState
        )
    }
}
