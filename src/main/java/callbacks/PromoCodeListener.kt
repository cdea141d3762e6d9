package callbacks

/**
 * Told how applying a promo code ended: applied, with the message to show, or refused, with the
 * error to show.
 */
interface PromoCodeListener {
    fun onPromoCodeApplied(promoCode: String, promoCodeMessage: String)

    fun onPromoCodeError(errorMessage: String)
}
