/*
 * Declares for Retrofit a suspending form-encoded POST that sends one product_id field and returns
 * the related feed module as a JSONObject wrapped in an ApiResponse.
 */
package app.di.providers

import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import org.json.JSONObject
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface SearchRecommendationApi {
    @FormUrlEncoded
    @POST("/api/get-related-feed-module")
    suspend fun fetchPelvaDorModule(
        @Field("product_id") productId: String
    ): ApiResponse<JSONObject, IgnoreErrorResponse>
}
