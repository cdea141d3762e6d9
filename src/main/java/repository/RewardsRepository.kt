package repository

import com.dorrenia.wish.api_models.infra.makeDataRequestFlow
import promo.PromoRedemptionSource
import rewards.redeem.RewardRedeemApi
import rewards.redeem.RewardsDialogPointsApi

/** Data of the rewards sheet's reward offers page: its points page and redeeming a reward. */
class RewardsRepository(
    private val pointsApi: RewardsDialogPointsApi,
    private val redeemApi: RewardRedeemApi,
) {
    fun loadPoints() = makeDataRequestFlow { pointsApi.loadPoints() }

    /** Redeems the reward and applies its code, from the promo redemption sheet. */
    fun redeemAndApplyReward(rewardType: Int, shouldOverrideExistingCouponCheck: Boolean) = makeDataRequestFlow {
        redeemApi.redeemRewardAndApply(
            rewardType,
            PromoRedemptionSource.PROMO_REDEMPTION_SHEET.value,
            shouldOverrideExistingCouponCheck,
        )
    }
}
