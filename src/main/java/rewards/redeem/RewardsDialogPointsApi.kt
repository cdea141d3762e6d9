package rewards.redeem

import com.dorrenia.wish.api_models.incentives.rewards_bottom_sheet.RewardsDialogPointsApiData
import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import retrofit2.http.POST

/**
 * The rewards sheet's points page (description and reward offers). The path follows
 * RewardsDialogMainApi's rewards/dialog/main; error bodies are typed as IgnoreErrorResponse.
 */
interface RewardsDialogPointsApi {
    @POST("rewards/dialog/points")
    suspend fun loadPoints(): ApiResponse<RewardsDialogPointsApiData, IgnoreErrorResponse>
}
