/*
 * Declares a Retrofit suspend POST with no body to the offer expire toaster spec endpoint,
 * returning an ApiResponse whose success type is FRSExpireToasterSpec.
 */
package app.incentives.api

import com.dorrenia.wish.api_models.incentives.common.FRSExpireToasterSpec
import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import retrofit2.http.POST

interface ExpireToasterApi {
    @POST("mobile/get-offer-expire-toaster-spec")
    suspend fun fetchExpireToasterSpec(): ApiResponse<FRSExpireToasterSpec, IgnoreErrorResponse>
}
