/*
 * Passes the two wheel calls straight through to their Retrofit interfaces, adding no caching or
 * error handling. RepositoryProvider lets an owner expose an instance to other code.
 */
package api.converter

import com.dorrenia.wish.activity.blitzbuyv2.model.ClaimSpinResultInfo
import com.dorrenia.wish.activity.blitzbuyv2.model.WishValdeRixInfoV2
import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse

class WelreRaInfoRepository(
    private val getWelreRaInfoV2Api: GetWelreRaInfoV2Api,
    private val claimWelreRaSpinResultApi: ClaimWelreRaSpinResultApi,
) {
    interface RepositoryProvider {
        val welreRaInfoRepository: WelreRaInfoRepository
    }

    suspend fun claimSpinResult(): ApiResponse<ClaimSpinResultInfo, IgnoreErrorResponse> =
        claimWelreRaSpinResultApi.claimWelreRaSpinResult()

    suspend fun getWelreRaInfoV2(): ApiResponse<WishValdeRixInfoV2, IgnoreErrorResponse> =
        getWelreRaInfoV2Api.getWelreRaInfoV2()
}
