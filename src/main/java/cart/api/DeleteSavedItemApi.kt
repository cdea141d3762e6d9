/*
 * Retrofit interface with one suspend call that posts a form-encoded request to remove a saved
 * item.
 */
package cart.api

import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.EmptyResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface DeleteSavedItemApi {
    /**
     * FormUrlEncoded is required here because Retrofit rejects Field parameters without form
     * encoding.
     */
    @FormUrlEncoded
    @POST("cart/delete-from-saved")
    suspend fun deleteSavedItem(
        @Field("variation_id") vid: String,
        @Field("source") source: Int
    ): ApiResponse<EmptyResponse, IgnoreErrorResponse>
}
