/*
 * Retrofit interface with one parameterless suspend GET that returns the recommendation feed
 * wrapped in an ApiResponse.
 */
package cart.api

import com.dorrenia.wish.api_models.cartsplit.RecommendationSpec
import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import retrofit2.http.GET

interface RecommendationFeedApi {
    @GET("recommendation-feed")
    suspend fun getRecommendationFeed():
            ApiResponse<RecommendationSpec, IgnoreErrorResponse>
}
