/*
 * Turns each promo-code action into a new view state by copying the current state and changing
 * only the fields that action names. Every other field carries over unchanged. The state is logged
 * through the crash logger before and after each step. The `when` is used as a value and has no
 * else branch, so it compiles only while its branches cover every action type. A new action type
 * therefore needs a branch here.
 */
package app.promocode.state

import analytics.EventLogger
import logging.CrashLogger
import app.shared.ui.TextViewState
import app.text2.toTextViewState

/**
 * The defaultError text is shown only when an ErrorAction carries a null message.
 */
internal class PromoCodeStateReducer(
    private val defaultError: String,
    private val logger: CrashLogger,
) {
    fun reduce(
        originalState: ApplyPromoCodeViewState,
        partialState: ApplyPromoCodeAction,
    ): ApplyPromoCodeViewState {
        // The state is logged before the change so that each log pair shows the transition.
        logger.logMessage("Original State: $originalState")
        val newState = when (partialState) {
            is ApplyPromoCodeAction.PromoSuccessAction -> {
                // The impression event is sent inside reduce, so reducing the same success action
                // twice sends it twice.
                EventLogger.TrackingEvent.IMPRESSION_APPLY_PROMO_OFFER_SCREEN_APPLIED.send()
                // A missing title or description spec becomes an empty TextViewState rather than
                // keeping the old text. Both popup flags are also reset.
                originalState.copy(
                    promoCode = partialState.promoCode,
                    message = partialState.successSpec.titleTextSpec?.toTextViewState()
                        ?: TextViewState(),
                    subtitle = partialState.successSpec.descriptionTextSpec?.toTextViewState()
                        ?: TextViewState(),
                    isLoading = false,
                    isErrored = false,
                    shouldShowAppliedCommerceCashCodePopup = false,
                    shouldShowReplacePromoDialog = false,
                )
            }
            is ApplyPromoCodeAction.DeeplinkProcessedAction -> {
                // Only the pending deeplink is cleared, which marks it as handled so later states
                // do not carry it forward.
                originalState.copy(
                    deeplinkToProcess = null,
                )
            }
            is ApplyPromoCodeAction.ErrorAction -> {
                // A null errorMessage falls back to defaultError. The subtitle, the pending
                // deeplink and both popup flags are cleared so that nothing from an earlier
                // success shows beside the error.
                originalState.copy(
                    message = TextViewState(text = partialState.errorMessage ?: defaultError),
                    subtitle = TextViewState(),
                    isErrored = true,
                    isLoading = false,
                    deeplinkToProcess = null,
                    shouldShowAppliedCommerceCashCodePopup = false,
                    shouldShowReplacePromoDialog = false,
                )
            }
            is ApplyPromoCodeAction.CartAction -> {
                // Null cart messages become empty text. The deeplink is trimmed, so " x " becomes
                // "x", while a null deeplink stays null. The gift-card popup shows only when
                // didRedeemGiftCard is true.
                originalState.copy(
                    promoCode = partialState.promoCode,
                    message = TextViewState(text = partialState.cart.appliedCodeMessage.orEmpty()),
                    subtitle = TextViewState(text = partialState.cart.appliedCodeSubtitle.orEmpty()),
                    isErrored = false,
                    isLoading = false,
                    deeplinkToProcess = partialState.cart.promoCodeDeeplink?.trim(),
                    shouldShowAppliedCommerceCashCodePopup = partialState.cart.didRedeemGiftCard,
                    shouldShowReplacePromoDialog = false,
                )
            }
            is ApplyPromoCodeAction.DismissAction -> {
                // Dismissing drops the promo code and sets loading to true. Message, subtitle and
                // error flag are kept as they were.
                originalState.copy(
                    promoCode = null,
                    isLoading = true,
                    shouldShowReplacePromoDialog = false,
                )
            }
            is ApplyPromoCodeAction.ReplaceOfferAction -> {
                // The confirmation spec is stored together with the code, so the dialog that the
                // flag shows has its content.
                originalState.copy(
                    promoCode = partialState.promoCode,
                    isLoading = false,
                    replaceOfferConfirmationDialogSpec = partialState.spec,
                    shouldShowReplacePromoDialog = true,
                )
            }
            is ApplyPromoCodeAction.PopupShownAction -> {
                // After the popup has shown, its text is cleared so it is not displayed again.
                originalState.copy(
                    message = TextViewState(),
                    subtitle = TextViewState(),
                    shouldShowAppliedCommerceCashCodePopup = false,
                )
            }
            is ApplyPromoCodeAction.ClearErrorAction -> {
                // Only the message is cleared; the subtitle is left as it is.
                originalState.copy(
                    message = TextViewState(),
                    isErrored = false,
                )
            }
        }
        logger.logMessage("New State: $newState")
        return newState
    }
}
