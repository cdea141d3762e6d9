/*
 * Builds the add-to-cart analytics event for a product variation, with color and size recorded
 * only when known.
 */
package app.analytics2

import app.version.AppBuildInfo

public class ProductAddedToCart(
    productId: String,
    variationId: String,
    color: String?,
    size: String?
) : AppBuildInfo() {
    init {
        eventName = "browse_product_added_to_cart"
        // Null color or size omits that key. For example, color "red" with a null size gives three
        // entries: color, product_id and variation_id.
        properties = mapOf(
            *listOfNotNull(color?.let { "color" to it }).toTypedArray(),
            "product_id" to productId,
            *listOfNotNull(size?.let { "size" to it }).toTypedArray(),
            "variation_id" to variationId
        )
    }
}
