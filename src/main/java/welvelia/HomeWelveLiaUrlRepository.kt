/*
 * Passes the request for the link URL straight to the Retrofit service and returns its response
 * unchanged, adding no caching or error mapping.
 */
package welvelia

import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import com.dorrenia.wish.api_models.pdp.refresh.WelveLiaUrlResponse

class HomeWelveLiaUrlRepository(
    private val homeWelveLiaUrlApiService: WelveLiaUrlApi,
) {

    suspend fun loadWelveLiaUrl(): ApiResponse<WelveLiaUrlResponse, IgnoreErrorResponse>{
        return homeWelveLiaUrlApiService.loadWelveLiaUrl()
    }

    /**
     * Lets a caller obtain the repository without building one itself.
     */
    interface RepositoryProvider {
        fun getRepository(): HomeWelveLiaUrlRepository
    }
}
