/*
 * Holds one immutable snapshot of the promo code screen as published by the view model; the
 * defaults describe an idle screen with nothing loading, errored or pending.
 */
package app.promocode.state

import app.shared.ui.TextViewState
import com.dorrenia.wish.api_models.incentives.promo_confirmation_dialog.ReplaceOfferConfirmationDialogSpec

/**
 * Java callers see getIsErrored and getIsLoading because of the JvmName annotations.
 */
data class ApplyPromoCodeViewState(
  val promoCode: CharSequence? = null,
  val message: TextViewState = TextViewState(),
  val subtitle: TextViewState = TextViewState(),
  @get:JvmName("getIsErrored") val isErrored: Boolean = false,
  @get:JvmName("getIsLoading") val isLoading: Boolean = false,
  val deeplinkToProcess: String? = null,
  val hasUnrecoverableError: Boolean = false,
  val shouldShowAppliedCommerceCashCodePopup: Boolean = false,
  val replaceOfferConfirmationDialogSpec: ReplaceOfferConfirmationDialogSpec? = null,
  val shouldShowReplacePromoDialog: Boolean = false
)
