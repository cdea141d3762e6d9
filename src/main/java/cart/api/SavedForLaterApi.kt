/*
 * Retrofit interface that fetches one saved-for-later page by GET, keyed by an optional next_id
 * query.
 */
package cart.api

import com.dorrenia.wish.api_models.cartsplit.SavedForLaterPageData
import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface SavedForLaterApi {
    /**
     * Retrofit leaves a null nextId out of the query string, so the request then carries no
     * next_id.
     */
    @GET("cart/get-saved")
    suspend fun getSavedForLaterPage(@Query("next_id") nextId: String?):
            ApiResponse<SavedForLaterPageData, IgnoreErrorResponse>
}
