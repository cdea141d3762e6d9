/*
 * Builds the product-details-viewed analytics event from four required strings and six optional
 * flags, ratings, counts and price values. Keys are listed alphabetically, and mapOf preserves
 * that order.
 */
package app.analytics2

import app.version.AppBuildInfo

public class ProductDetailsViewed(
    merchantId: String,
    productCategory: String,
    productId: String,
    source: String,
    isFlatRateShippingEligible: Boolean?,
    merchantRating: Double?,
    merchantReviews: Double?,
    productPrice: Double?,
    productRating: Double?,
    productReviews: Double?
) : AppBuildInfo() {
    init {
        eventName = "browse_product_details_viewed"
        // Every nullable argument is spread through listOfNotNull, so a null drops its key instead
        // of storing null. The map therefore holds between 4 and 10 entries. If only productPrice
        // is 9.99, it holds merchant_id, product_category, product_id, product_price and source.
        properties = mapOf(
            *listOfNotNull(isFlatRateShippingEligible?.let { "is_flat_rate_shipping_eligible" to it }).toTypedArray(),
            "merchant_id" to merchantId,
            *listOfNotNull(merchantRating?.let { "merchant_rating" to it }).toTypedArray(),
            *listOfNotNull(merchantReviews?.let { "merchant_reviews" to it }).toTypedArray(),
            "product_category" to productCategory,
            "product_id" to productId,
            *listOfNotNull(productPrice?.let { "product_price" to it }).toTypedArray(),
            *listOfNotNull(productRating?.let { "product_rating" to it }).toTypedArray(),
            *listOfNotNull(productReviews?.let { "product_reviews" to it }).toTypedArray(),
            "source" to source
        )
    }
}
