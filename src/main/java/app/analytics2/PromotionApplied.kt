/*
 * Builds the promotion-applied analytics event from a cart id, a coupon code and an optional
 * discount amount.
 */
package app.analytics2

import app.version.AppBuildInfo

public class PromotionApplied(
    cartId: String,
    couponCode: String,
    discount: Double?
) : AppBuildInfo() {
    init {
        eventName = "checkout_promotion_applied"
        // A null discount leaves just cart_id and coupon_code in the map.
        properties = mapOf(
            "cart_id" to cartId,
            "coupon_code" to couponCode,
            *listOfNotNull(discount?.let { "discount" to it }).toTypedArray()
        )
    }
}
