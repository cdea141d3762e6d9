/*
 * Builds the order-submitted analytics event with cart id, item and product-id arrays, and a
 * subtotal that may be absent.
 */
package app.analytics2

import app.version.AppBuildInfo

public class OrderSubmitted(
    cartId: String,
    items: Array<String>,
    productIds: Array<String>,
    subtotal: Double?
) : AppBuildInfo() {
    init {
        eventName = "checkout_order_submitted"
        // The optional subtotal entry is spread last, so a non-null value adds a fourth key after
        // product_ids.
        properties = mapOf(
            "cart_id" to cartId,
            "items" to items,
            "product_ids" to productIds,
            *listOfNotNull(subtotal?.let { "subtotal" to it }).toTypedArray()
        )
    }
}
