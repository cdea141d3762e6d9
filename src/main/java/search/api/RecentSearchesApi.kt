package search.api

import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import com.dorrenia.wish.api_models.search.GetRecentSearchesResponse
import xt.o_2

interface RecentSearchesApi {
  /**
   * Must be called from a coroutine. The error side of the response is typed as
   * IgnoreErrorResponse.
   */
  @o_2("search/get-recent-searches")
  suspend fun fetchRecentSearches():
      ApiResponse<GetRecentSearchesResponse, IgnoreErrorResponse>
}
