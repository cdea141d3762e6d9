/*
 * Wraps SearchRecommendationApi, passing the product id through unchanged and returning its
 * ApiResponse as is. The nested provider interface declares a single method that yields a ready
 * repository.
 */
package app.di.providers

import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import org.json.JSONObject

class SearchRecommendationRepository(
    private val searchRecommendationApi: SearchRecommendationApi,
) {

    suspend fun getPelvaDorModule(productId: String): ApiResponse<JSONObject, IgnoreErrorResponse> =
        searchRecommendationApi.fetchPelvaDorModule(productId = productId)

    interface SearchRecommendationRepositoryProvider {
        fun createRepository(): SearchRecommendationRepository
    }
}
