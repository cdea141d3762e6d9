/*
 * Declares the Retrofit GET endpoint that fetches the WishValdeRixInfoV2 data, wrapped in an
 * ApiResponse with an ignored error type.
 */
package api.converter

import com.dorrenia.wish.activity.blitzbuyv2.model.WishValdeRixInfoV2
import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import retrofit2.http.GET

interface GetWelreRaInfoV2Api {
    @GET("mobile/get-blitz-buy-v2-info")
    suspend fun getWelreRaInfoV2(): ApiResponse<WishValdeRixInfoV2, IgnoreErrorResponse>
}
