/*
 * Declares a suspending Retrofit form POST that adds products to a wishlist. Alongside the product
 * ids it sends the target wishlist fields and three impression ids.
 */
package app.pdp.api

import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import com.dorrenia.wish.api_models.pdp.refresh.AddToWishlistResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AddToWishlistApi {
    /**
     * Each list element is sent as its own product_ids[] field. Retrofit leaves out any field
     * whose value is null, including null list elements; toDefaultWishlist is always sent.
     */
    @POST("user/wishlist/add-product")
    @FormUrlEncoded
    suspend fun addToWishlist(
        @Field("product_ids[]") productIds: List<String?>,
        @Field("wishlist_id") wishlistId: String?,
        @Field("name") wishlistName: String?,
        @Field("root_impression_id") rootImpressionId: String?,
        @Field("relevancy_module_type") relevancyModuleType: String?,
        @Field("parent_impression_id") parentImpressionId: String?,
        @Field("action_impression_id") actionImpressionId: String?,
        @Field("to_default_wishlist") toDefaultWishlist: Boolean,
    ): ApiResponse<AddToWishlistResponse, IgnoreErrorResponse>
}
