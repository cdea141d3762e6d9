/*
 * Declares the Retrofit endpoint that POSTs a form-encoded claim-or-swap-gift request with
 * product, variation and swap-flag fields.
 */
package app.freegift2

import com.dorrenia.wish.api_models.buoi.freegift.ClaimOrSwapGiftResponse
import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ClaimOrSwapGiftApi {
    /**
     * Retrofit leaves a form field out of the body when its value is null, so callers may send
     * only some of the three.
     */
    @FormUrlEncoded
    @POST("claim-or-swap-gift")
    suspend fun claimOrSwapGift(
        @Field("product_id") productId: String?,
        @Field("variation_id") variationId: String?,
        @Field("should_swap_free_gift") shouldSwapFreeGift: Boolean?
    ): ApiResponse<ClaimOrSwapGiftResponse, IgnoreErrorResponse>
}
