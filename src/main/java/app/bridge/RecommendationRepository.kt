/*
 * Wraps the recommendation feed API in a repository with one suspend call, and declares a provider
 * interface through which other code obtains the repository.
 */
package app.bridge

import cart.api.RecommendationFeedApi
import com.dorrenia.wish.api_models.cartsplit.RecommendationSpec
import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse

class RecommendationRepository(
    private val recommendationApi: RecommendationFeedApi
) {
    suspend fun fetchRecommendations(): ApiResponse<RecommendationSpec, IgnoreErrorResponse> {
        // The API response is returned as is, with no mapping or caching.
        return recommendationApi.getRecommendationFeed()
    }

    interface RecommendationRepositoryProvider {
        fun getRecommendationRepository(): RecommendationRepository
    }
}
