/*
 * Declares the Retrofit endpoint that claims a spin result by POST, returning claim info or an
 * ignored-error response.
 */
package api.converter

import com.dorrenia.wish.activity.blitzbuyv2.model.ClaimSpinResultInfo
import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import retrofit2.http.POST

interface ClaimWelreRaSpinResultApi {
    @POST("mobile/claim-blitz-buy-spin-result")
    suspend fun claimWelreRaSpinResult(): ApiResponse<ClaimSpinResultInfo, IgnoreErrorResponse>
}
