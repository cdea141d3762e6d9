/*
 * Retrofit interface that loads one page of the rewards dialog. It sends the offset and count as a
 * form-encoded POST, suspends until the response arrives, and types error bodies as
 * IgnoreErrorResponse.
 */
package rewards.promo

import com.dorrenia.wish.api_models.incentives.rewards_bottom_sheet.RewardsDialogMainApiData
import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface RewardsDialogMainApi {
    @FormUrlEncoded
    @POST("rewards/dialog/main")
    suspend fun loadMainPage(
        @Field("offset") offset: Int,
        @Field("count") count: Int,
    ): ApiResponse<RewardsDialogMainApiData, IgnoreErrorResponse>
}
