/*
 * Declares a Retrofit endpoint that posts a form-encoded product id to get-variation-selector and
 * suspends until the ProductVariation response arrives.
 */
package api.wishclip

import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import com.dorrenia.wish.api_models.wishclip.ProductVariation
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface VariationSelectorApi {
    @FormUrlEncoded
    @POST("get-variation-selector")
    suspend fun fetchVariationSelector(
        @Field("id") id: String
    ): ApiResponse<ProductVariation, IgnoreErrorResponse>
}
