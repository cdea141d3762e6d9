/*
 * Retrofit service with one suspend POST to search/get-recent-searches, returning the
 * recent-searches payload wrapped in ApiResponse.
 */
package search.api

import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import com.dorrenia.wish.api_models.search.GetRecentSearchesResponse
import retrofit2.http.POST

interface RecentSearchesApi {
  @POST("search/get-recent-searches")
  suspend fun fetchRecentSearches():
      ApiResponse<GetRecentSearchesResponse, IgnoreErrorResponse>
}
