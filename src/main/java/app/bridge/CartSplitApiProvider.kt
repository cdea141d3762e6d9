/*
 * Builds Retrofit service instances for the saved-for-later, move-to-cart, delete, recommendation
 * feed and shipping-address endpoints. Each method passes its interface class to the given
 * Retrofit's create, so the base URL, client and converters all come from the Retrofit the caller
 * supplies.
 */
package app.bridge

import cart.api.DeleteSavedItemApi
import cart.api.MoveToCartApi
import cart.api.RecommendationFeedApi
import cart.api.SavedForLaterApi
import cart.api.ShippingAddressAutocompleteApi
import retrofit2.Retrofit

object CartSplitApiProvider {

    fun createDeleteFromSavedForLaterApi(retrofit: Retrofit): DeleteSavedItemApi =
        retrofit.create(DeleteSavedItemApi::class.java)

    fun createRecommendationApi(retrofit: Retrofit): RecommendationFeedApi =
        retrofit.create(RecommendationFeedApi::class.java)

    fun createGetSavedForLaterItemsApi(retrofit: Retrofit): SavedForLaterApi =
        retrofit.create(SavedForLaterApi::class.java)

    fun createMoveSavedForLaterItemToCartApi(retrofit: Retrofit): MoveToCartApi =
        retrofit.create(MoveToCartApi::class.java)

    fun createShippingAddressApi(retrofit: Retrofit): ShippingAddressAutocompleteApi =
        retrofit.create(ShippingAddressAutocompleteApi::class.java)
}
