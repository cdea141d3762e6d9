/*
 * Declares one suspending Retrofit form POST for the lite product detail page. Each id in the list
 * is sent as a separate ids[] field, so an empty list sends no ids.
 */
package app.pdp.api

import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import com.dorrenia.wish.api_models.pdp.refresh.GarrofenPdpModuleResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface LiteProductDetailApi {
    @POST("get-lite-product-detail-page")
    @FormUrlEncoded
    suspend fun fetchLiteProductDetails(
        @Field(value = "ids[]") productId: List<String>
    ): ApiResponse<GarrofenPdpModuleResponse, IgnoreErrorResponse>
}
