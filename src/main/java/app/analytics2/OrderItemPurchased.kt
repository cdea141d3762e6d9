/*
 * Builds a per-item purchase analytics event tied to an order, with optional item and shipping
 * prices alongside the required order, category and product ids.
 */
package app.analytics2

import app.version.AppBuildInfo

public class OrderItemPurchased(
    orderId: String,
    productCategory: String,
    productId: String,
    itemPrice: Double?,
    itemShippingPrice: Double?
) : AppBuildInfo() {
    init {
        eventName = "checkout_order_item_purchased"
        // Each null price removes its key. With both null the map has three entries, and with
        // itemPrice 20.0 only it has four. mapOf keeps insertion order, so any prices come first.
        properties = mapOf(
            *listOfNotNull(itemPrice?.let { "item_price" to it }).toTypedArray(),
            *listOfNotNull(itemShippingPrice?.let { "item_shipping_price" to it }).toTypedArray(),
            "order_id" to orderId,
            "product_category" to productCategory,
            "product_id" to productId
        )
    }
}
