/*
 * Turns entered promo codes and screen events into one stream of view states, exposed as LiveData.
 * Entered codes are debounced and sent to the apply service, and its callbacks become actions.
 * These merge with actions pushed directly and are folded by the current reducer into the latest
 * state, which is posted on the main thread. Clearing the view model disposes the stream and
 * cancels pending service calls.
 */
package app.promocode.state

import logging.CrashLogger
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import app.api.request.ServiceRegistry
import com.dorrenia.wish.api.service.standalone.ApplyPromoCodeService
import config.ExperimentDataCenter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.util.concurrent.TimeUnit

class ApplyPromoCodeViewModel(private val logger: CrashLogger) :
  ViewModel() {
  private val maxCodeLength = 11
  private val state: MutableLiveData<ApplyPromoCodeViewState> = MutableLiveData()
  private var reducer: PromoCodeStateReducer = PromoCodeStateReducer("", logger)
  private val promoInput = PublishSubject.create<Pair<CharSequence, Boolean>>()
  /**
   * Serialized because it is fed from the debounce's computation thread and also from callers of
   * the public methods.
   */
  private val actionSubject = PublishSubject.create<ApplyPromoCodeAction>().toSerialized()
  private var subscription: io.reactivex.disposables.Disposable? = null
  private val serviceLocator = ServiceRegistry()

  init {
    bindIntents()
    // The seed state from scan reaches LiveData only after a hop to the main thread, so a default
    // is set here to give observers a value at once.
    state.value = ApplyPromoCodeViewState()
  }

  private fun createApplyRequest(promoCode: CharSequence, overrideExistingCouponCheck: Boolean):
    Observable<ApplyPromoCodeAction> {
    var type = ApplyPromoCodeService.PromoCodeSource.STANDALONE_APPLY_CODE
    if (ExperimentDataCenter.getInstance().shouldUsePromoRedemptionStandalone()) {
      type =
        ApplyPromoCodeService.PromoCodeSource.PROMO_REDEMPTION_STANDALONE
    }

    // The emitter is never completed, so each request stays subscribed until switchMap moves on to
    // a newer code.
    return Observable.create { emitter ->
      serviceLocator
        .get(ApplyPromoCodeService::class.java)
        .applyPromoCodeWithOverride({ promoOfferSuccessSpec ->
          if (promoOfferSuccessSpec.promoOfferSuccessSpec != null) {
            // A success spec wins over cart info; if both are null, this response emits no action.
            emitter.onNext(
              ApplyPromoCodeAction.PromoSuccessAction(
                promoCode,
                promoOfferSuccessSpec.promoOfferSuccessSpec
              )
            )
          } else if (promoOfferSuccessSpec.cartInfo != null) {
            emitter.onNext(
              ApplyPromoCodeAction.CartAction(
                promoCode,
                promoOfferSuccessSpec.cartInfo
              )
            )
          }
        }, { integer, s, replaceOfferConfirmationDialogSpec ->
          if (replaceOfferConfirmationDialogSpec != null) {
            // On failure, a replace-offer spec asks the user to confirm; without one, the message
            // s, possibly null, becomes an error action.
            emitter.onNext(
              ApplyPromoCodeAction.ReplaceOfferAction(
                promoCode,
                replaceOfferConfirmationDialogSpec
              )
            )
          } else {
            emitter.onNext(ApplyPromoCodeAction.ErrorAction(s))
          }
        },
          promoCode.toString(), overrideExistingCouponCheck, type
        )
    }
  }

  /**
   * Example: typing A, AB and ABC within 500 ms sends only ABC, and ClearErrorAction is pushed
   * just before its request; a newer code makes switchMap drop the older request's results. Any
   * error is logged and replaced by a single unrecoverable state, after which the stream
   * completes.
   */
  private fun bindIntents() {
    // Promo code input is turned into service requests, combined with the direct actions
    // and reduced into the view state.
    subscription =
      Observable.merge(
        promoInput
          .debounce(500, TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.computation())
          .doOnNext { actionSubject.onNext(ApplyPromoCodeAction.ClearErrorAction) }
          .switchMap { pair ->
            createApplyRequest(pair.first, pair.second)
          },
        actionSubject
      )
        .scan(ApplyPromoCodeViewState(), { state, it ->
          reducer.reduce(state, it)
        })
        .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .doOnError { t ->
          logger.recordException(t)
        }
        .onErrorReturnItem(ApplyPromoCodeViewState(hasUnrecoverableError = true))
        .subscribe { state.value = it }
  }

  fun getState(): LiveData<ApplyPromoCodeViewState> {
    return state
  }

  fun applyPromoCode(promoCode: CharSequence) {
    applyPromoCodeWithOverride(promoCode)
  }

  /**
   * The override flag defaults to false, which is what applyPromoCode always passes.
   */
  fun applyPromoCodeWithOverride(promoCode: CharSequence, overrideExistingCouponCheck: Boolean = false) {
    logger.logMessage("Intent to Apply Promo Code: $promoCode")
    promoInput.onNext(Pair(promoCode, overrideExistingCouponCheck))
  }

  fun markAppliedCommerceCashCodePopupShown() {
    logger.logMessage("Intent to mark AppliedCommerceCashCodePopupView as shown")

    actionSubject.onNext(ApplyPromoCodeAction.PopupShownAction)
  }

  fun markDeeplinkProcessed() {
    logger.logMessage("Intent to mark deeplink as processed")

    actionSubject.onNext(ApplyPromoCodeAction.DeeplinkProcessedAction)
  }

  fun dismissDialog() {
    actionSubject.onNext(ApplyPromoCodeAction.DismissAction)
  }

  fun setDefaultError(defaultError: String) {
    // scan reads the reducer field for each action, so the new default error text applies only to
    // actions after this call.
    reducer = PromoCodeStateReducer(defaultError, logger)
  }

  override fun onCleared() {
    super.onCleared()
    // Stops state delivery and cancels outstanding service requests made through the registry.
    subscription?.dispose()
    serviceLocator.cancelAll()
  }
}
