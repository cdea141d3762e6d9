/*
 * Converts an API recommendation model into the cart's RecommendationModel, copying products,
 * viewAll and title and turning the module string into a CartCheckoutModule.
 */
package app.cart.recommendation

import app.analytics4.CheckoutTracking.CartCheckoutModule
import com.dorrenia.wish.api_models.cartsplit.RecommendationModel as ApiRecommendationModel

fun ApiRecommendationModel.toCartRecommendationModel() : RecommendationModel{
    // Only the two listed strings map to their own modules; any other value falls back to
    // RECENTLY_VIEWED_FEED_MODULE.
    val module =
        when (this.module) {
            "wish_list_feed" -> CartCheckoutModule.WISHLIST_FEED_MODULE
            "customers_also_bought_feed" -> CartCheckoutModule.CUSTOMER_ALSO_BOUGHT_FEED_MODULE
            else -> CartCheckoutModule.RECENTLY_VIEWED_FEED_MODULE
        }
    return RecommendationModel(
        products,
        viewAll,
        title,
        module
    )
}
