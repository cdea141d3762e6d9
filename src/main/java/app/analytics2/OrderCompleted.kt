/*
 * Builds the order-completed analytics event from cart and order ids, item and product-id arrays,
 * and an optional subtotal.
 */
package app.analytics2

import app.version.AppBuildInfo

public class OrderCompleted(
    cartId: String,
    items: Array<String>,
    orderId: String,
    productIds: Array<String>,
    subtotal: Double?
) : AppBuildInfo() {
    init {
        eventName = "checkout_order_completed"
        // When subtotal is null the map keeps exactly four keys, because the subtotal entry is
        // never added.
        properties = mapOf(
            "cart_id" to cartId,
            "items" to items,
            "order_id" to orderId,
            "product_ids" to productIds,
            *listOfNotNull(subtotal?.let { "subtotal" to it }).toTypedArray()
        )
    }
}
