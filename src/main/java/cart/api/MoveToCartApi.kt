/*
 * Retrofit interface with one suspend call that posts a variation id and a numeric source as a
 * form to move a saved item into the cart.
 */
package cart.api

import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.EmptyResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface MoveToCartApi {
    @FormUrlEncoded
    @POST("cart/move-to-cart")
    suspend fun moveToCart(
        @Field("variation_id") vid: String,
        @Field("source") source: Int
    ): ApiResponse<EmptyResponse, IgnoreErrorResponse>
}
