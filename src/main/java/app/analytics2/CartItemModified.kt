/*
 * Records a change to a cart line's quantity as an analytics event by assigning the inherited
 * eventName and a five-key property map.
 */
package app.analytics2

import app.version.AppBuildInfo

public class CartItemModified(
    cartId: String,
    merchantId: String,
    newQuantity: Double,
    previousQuantity: Double,
    productId: String
) : AppBuildInfo() {
    init {
        eventName = "checkout_cart_item_modified"
        // Both quantities are stored exactly as passed; nothing compares them or rejects zero or
        // negative values.
        properties = mapOf(
            "cart_id" to cartId,
            "merchant_id" to merchantId,
            "new_quantity" to newQuantity,
            "previous_quantity" to previousQuantity,
            "product_id" to productId
        )
    }
}
