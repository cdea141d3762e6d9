package offers.promo

/**
 * User inputs for the promo screen: objects carry no data, data classes carry a promo code or
 * scroll position.
 */
sealed class PromoAction {
    data class TypePromoCode(val promoCode: String) : PromoAction()
    data class Scroll(val lastVisibleItemPosition: Int) : PromoAction()
    object ClickCloseDialog : PromoAction()
    object ClickBack : PromoAction()
    data class ClickRemovePromoCode(val promoCode: String) : PromoAction()
    data class ClickRemoveOffer(val offerPromoCode: String) : PromoAction()
    object ClickConfirmRemove : PromoAction()
    data class ClickConfirmApplyOffer(val promoCode: String) : PromoAction()
    data class ClickApplyOffer(val offerPromoCode: String) : PromoAction()
    object ClickRetry : PromoAction()
    object ClickCancel : PromoAction()
    object ClickDismissConfirmation : PromoAction()
}
