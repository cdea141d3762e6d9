/*
 * Lists the inputs folded into the promo code view state: outcomes of an apply request (success
 * spec, cart, replace-offer prompt, error) and screen events (dismiss, clear error, deeplink
 * handled, popup shown).
 */
package app.promocode.state

import com.dorrenia.wish.api.model.PromoOfferSuccessSpec
import com.dorrenia.wish.api.model.WishCart
import com.dorrenia.wish.api_models.incentives.promo_confirmation_dialog.ReplaceOfferConfirmationDialogSpec

sealed class ApplyPromoCodeAction {
  class ErrorAction(val errorMessage: String?) : ApplyPromoCodeAction()

  class PromoSuccessAction(val promoCode: CharSequence, val successSpec: PromoOfferSuccessSpec) :
    ApplyPromoCodeAction()

  class CartAction(val promoCode: CharSequence, val cart: WishCart) :
    ApplyPromoCodeAction()

  object DismissAction : ApplyPromoCodeAction()
  object ClearErrorAction : ApplyPromoCodeAction()

  object DeeplinkProcessedAction : ApplyPromoCodeAction()

  object PopupShownAction : ApplyPromoCodeAction()
  /**
   * The view model only builds this action when the service supplies a non-null spec.
   */
  class ReplaceOfferAction(val promoCode: CharSequence, val spec: ReplaceOfferConfirmationDialogSpec?) : ApplyPromoCodeAction()
}
