/*
 * Forwards claim-or-swap gift requests unchanged to the injected ClaimOrSwapGiftApi and returns
 * its ApiResponse. The nested factory interface is how callers obtain an instance.
 */
package factory

import app.freegift2.ClaimOrSwapGiftApi
import com.dorrenia.wish.api_models.buoi.freegift.ClaimOrSwapGiftResponse
import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse

class FreeGiftClaimService(
    private val apiClient: ClaimOrSwapGiftApi
) {
    /**
     * All three arguments, nulls included, are passed through as given.
     */
    suspend fun claimOrSwapGift(productId: String?, variationId: String?, shouldSwapGift: Boolean?): ApiResponse<ClaimOrSwapGiftResponse, IgnoreErrorResponse> {
        return apiClient.claimOrSwapGift(productId, variationId, shouldSwapGift)
    }

    interface FreeGiftClaimServiceFactory {
        fun freeGiftClaimService(): FreeGiftClaimService
    }
}
