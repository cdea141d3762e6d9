/*
 * Builds Retrofit proxies for the reward, promo-code and expire-toaster endpoint interfaces. Each
 * method passes one interface class to the caller's Retrofit instance, so base URL, client and
 * converters come from that instance. The factory holds no state, and every call creates a fresh
 * proxy.
 */
package app.api.services

import app.incentives.api.ExpireToasterApi
import promo.PromoCodeApplyService
import promo.PromoCodeUnapplyService
import rewards.promo.RewardsDialogMainApi
import rewards.redeem.RewardsDialogPointsApi
import rewards.redeem.RewardRedeemApi
import retrofit2.Retrofit

class ApiServiceFactory {
    fun getRewardRedeemApi(retrofit: Retrofit): RewardRedeemApi = retrofit.create(RewardRedeemApi::class.java)

    fun getRewardsDialogMainApi(retrofit: Retrofit): RewardsDialogMainApi = retrofit.create(RewardsDialogMainApi::class.java)

    fun getExpireToasterApi(retrofit: Retrofit): ExpireToasterApi = retrofit.create(ExpireToasterApi::class.java)

    fun getPromoCodeApplyService(retrofit: Retrofit): PromoCodeApplyService = retrofit.create(PromoCodeApplyService::class.java)

    fun getPromoCodeUnapplyService(retrofit: Retrofit): PromoCodeUnapplyService = retrofit.create(PromoCodeUnapplyService::class.java)

    /**
     * Despite its name, this returns the RewardsDialogPointsApi proxy.
     */
    fun getRemoteServiceApi(retrofit: Retrofit): RewardsDialogPointsApi = retrofit.create(RewardsDialogPointsApi::class.java)
}
