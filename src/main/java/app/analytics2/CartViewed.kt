/*
 * Builds the cart-viewed analytics event from a cart id and an optional flat-rate flag.
 */
package app.analytics2

import app.version.AppBuildInfo

public class CartViewed(
    cartId: String,
    isFlatRateUnlocked: Boolean?
) : AppBuildInfo() {
    init {
        eventName = "checkout_cart_viewed"
        // A null flag drops its key, so CartViewed("c1", null) yields only cart_id.
        properties = mapOf(
            "cart_id" to cartId,
            *listOfNotNull(isFlatRateUnlocked?.let { "is_flat_rate_unlocked" to it }).toTypedArray()
        )
    }
}
