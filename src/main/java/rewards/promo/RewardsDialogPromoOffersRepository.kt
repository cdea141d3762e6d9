/*
 * Turns the rewards dialog page request and the promo apply and unapply calls into flows through
 * makeDataRequestFlow. Callers collect the resulting flow to run the request.
 */
package rewards.promo

import com.dorrenia.wish.api.service.standalone.ApplyPromoCodeService.PromoCodeSource
import com.dorrenia.wish.api_models.infra.makeDataRequestFlow
import promo.PromoCodeApplyService
import promo.PromoCodeUnapplyService
import promo.PromoRedemptionSource

class RewardsDialogPromoOffersRepository(
    private val mainApi: RewardsDialogMainApi,
    private val promoCodeApplyApi: PromoCodeApplyService,
    private val promoCodeUnapplyApi: PromoCodeUnapplyService,
) {
    /**
     * The caller chooses only the offset. The count is always PAGE_SIZE.
     */
    fun loadPage(
        offset: Int,
    ) = makeDataRequestFlow { mainApi.loadMainPage(offset, PAGE_SIZE) }

    fun applyPromoCode(
        promoCode: String,
        source: PromoCodeSource,
        shouldTrack: Boolean
    ) = makeDataRequestFlow {
        // The enum is sent as its value rather than as the enum itself.
        promoCodeApplyApi.applyPromoCode(promoCode, source.value, shouldTrack)
    }

    fun removePromoCode(promoCode: String) = makeDataRequestFlow {
        // Removal is always tagged with the promo redemption sheet source, whatever source was
        // used when the code was applied.
        promoCodeUnapplyApi.unapplyPromoCode(
            promoCode,
            PromoRedemptionSource.PROMO_REDEMPTION_SHEET.value
        )
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
