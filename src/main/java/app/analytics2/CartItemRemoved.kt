/*
 * Builds the analytics event for a product taken out of a cart, copying the three constructor
 * arguments into fixed, always-present property keys.
 */
package app.analytics2

import app.version.AppBuildInfo

public class CartItemRemoved(
    cartId: String,
    merchantId: String,
    productId: String
) : AppBuildInfo() {
    init {
        eventName = "checkout_cart_item_removed"
        properties = mapOf(
            "cart_id" to cartId,
            "merchant_id" to merchantId,
            "product_id" to productId
        )
    }
}
