/*
 * Builds the analytics event sent when checkout begins, carrying cart id, item and product-id
 * arrays, and an optional subtotal.
 */
package app.analytics2

import app.version.AppBuildInfo

public class CheckoutStarted(
    cartId: String,
    items: Array<String>,
    productIds: Array<String>,
    subtotal: Double?
) : AppBuildInfo() {
    init {
        eventName = "checkout_checkout_started"
        // A null subtotal spreads an empty array and leaves three keys, while 12.5 adds subtotal
        // as a fourth.
        properties = mapOf(
            "cart_id" to cartId,
            "items" to items,
            "product_ids" to productIds,
            *listOfNotNull(subtotal?.let { "subtotal" to it }).toTypedArray()
        )
    }
}
