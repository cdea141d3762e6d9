/*
 * Declares a Retrofit call that redeems a reward and applies it, sent as form-encoded fields by
 * POST to a path relative to the Retrofit base URL.
 */
package rewards.redeem

import com.dorrenia.wish.api_models.incentives.common.RewardRedeemAndApplyApiData
import com.dorrenia.wish.api_models.incentives.common.RewardRedeemAndApplyErrorApiData
import com.dorrenia.wish.api_models.infra.ApiResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface RewardRedeemApi {
    /**
     * Suspends until the response arrives, and both the success and the error payload are nullable
     * inside ApiResponse.
     */
    @FormUrlEncoded
    @POST("redeemable-rewards/redeem-and-apply")
    suspend fun redeemRewardAndApply(
        @Field("reward_type") rewardType: Int,
        @Field("source_flow") sourceFlow: Int,
        @Field("override_existing_coupon_check") shouldOverrideExistingCouponCheck: Boolean,
    ): ApiResponse<RewardRedeemAndApplyApiData?, RewardRedeemAndApplyErrorApiData?>
}
