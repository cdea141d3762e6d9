package app.promocode.state

import logging.CrashLogger
import io.reactivex.Observable
import app.api.request.ServiceRegistry
import com.dorrenia.wish.api.service.standalone.ApplyPromoCodeService
import config.ExperimentDataCenter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.util.concurrent.TimeUnit

/**
 * Each action goes through the current reducer, and the latest reduced state is posted to the
 * LiveData.
 */
class ApplyPromoCodeViewModel(private val logger: CrashLogger) :
  ViewModel() {
  private val maxCodeLength = 11
  private val state: MutableLiveData<ApplyPromoCodeViewState> = MutableLiveData()
  /**
   * Replaced by setDefaultError. Each action is reduced by whichever reducer is set when it
   * arrives, so set the default error before any code is applied.
   */
  private var reducer: PromoCodeStateReducer = PromoCodeStateReducer("", logger)
  private val promoInput = Eq.b_2.o0<Pair<CharSequence, Boolean>>()
  private val actionSubject = Eq.b_2.o0<ApplyPromoCodeAction>()
  private var subscription: io.reactivex.disposables.Disposable? = null
  private val serviceLocator = ServiceRegistry()

  init {
    bindIntents()
    // An empty view state is posted at once, so observers have a value before any action arrives.
    state.value = ApplyPromoCodeViewState()
  }

  private fun createApplyRequest(promoCode: CharSequence, overrideExistingCouponCheck: Boolean):
    Observable<ApplyPromoCodeAction> {
    // The standalone-apply source is the default; the experiment switch picks the promo-redemption
    // source instead.
    var type = ApplyPromoCodeService.PromoCodeSource.STANDALONE_APPLY_CODE
    if (ExperimentDataCenter.getInstance().shouldUsePromoRedemptionStandalone()) {
      type =
        ApplyPromoCodeService.PromoCodeSource.PROMO_REDEMPTION_STANDALONE
    }

    return Observable.i { emitter ->
      serviceLocator
        .get(ApplyPromoCodeService::class.java)
        .applyPromoCodeWithOverride({ promoOfferSuccessSpec ->
          if (promoOfferSuccessSpec.promoOfferSuccessSpec != null) {
            emitter.c(
              ApplyPromoCodeAction.PromoSuccessAction(
                promoCode,
                promoOfferSuccessSpec.promoOfferSuccessSpec
              )
            )
          } else if (promoOfferSuccessSpec.cartInfo != null) {
            emitter.c(
              ApplyPromoCodeAction.CartAction(
                promoCode,
                promoOfferSuccessSpec.cartInfo
              )
            )
          }
        }, { integer, s, replaceOfferConfirmationDialogSpec ->
          if (replaceOfferConfirmationDialogSpec != null) {
            emitter.c(
              ApplyPromoCodeAction.ReplaceOfferAction(
                promoCode,
                replaceOfferConfirmationDialogSpec
              )
            )
          } else {
            emitter.c(ApplyPromoCodeAction.ErrorAction(s))
          }
        },
          promoCode.toString(), overrideExistingCouponCheck, type
        )
    }
  }

  private fun bindIntents() {
    // Promo code input is turned into service requests, combined with the direct actions
    // and reduced into the view state.
    subscription =
      Observable.J(
        promoInput
          .j(500, TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.a())
          .r { actionSubject.c(ApplyPromoCodeAction.ClearErrorAction) }
          .w { pair ->
            createApplyRequest(pair.first, pair.second)
          },
        actionSubject
      )
        .U(ApplyPromoCodeViewState(), { state, it ->
          reducer.reduce(state, it)
        })
        .d0(io.reactivex.schedulers.Schedulers.a())
        .L(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .q { t ->
          logger.logNonFatal(t)
        }
        .O(ApplyPromoCodeViewState(hasUnrecoverableError = true))
        .Y { state.value = it }
  }

  /**
   * Exposed read-only, so only this class posts values.
   */
  fun getState(): LiveData<ApplyPromoCodeViewState> {
    return state
  }

  fun applyPromoCode(promoCode: CharSequence) {
    applyPromoCodeWithOverride(promoCode)
  }

  /**
   * overrideExistingCouponCheck is sent to the service with the code; applyPromoCode always sends
   * false.
   */
  fun applyPromoCodeWithOverride(promoCode: CharSequence, overrideExistingCouponCheck: Boolean = false) {
    logger.log("Intent to Apply Promo Code: $promoCode")
    promoInput.c(Pair(promoCode, overrideExistingCouponCheck))
  }

  fun markAppliedCommerceCashCodePopupShown() {
    logger.log("Intent to mark AppliedCommerceCashCodePopupView as shown")

    actionSubject.c(ApplyPromoCodeAction.PopupShownAction)
  }

  fun markDeeplinkProcessed() {
    logger.log("Intent to mark deeplink as processed")

    actionSubject.c(ApplyPromoCodeAction.DeeplinkProcessedAction)
  }

  fun dismissDialog() {
    actionSubject.c(ApplyPromoCodeAction.DismissAction)
  }

  fun setDefaultError(defaultError: String) {
    reducer = PromoCodeStateReducer(defaultError, logger)
  }

  override fun onCleared() {
    super.onCleared()
    subscription?.d()
    // Cancels pending service calls, so their callbacks do not fire after the view model is
    // cleared.
    serviceLocator.cancelAll()
  }
}
