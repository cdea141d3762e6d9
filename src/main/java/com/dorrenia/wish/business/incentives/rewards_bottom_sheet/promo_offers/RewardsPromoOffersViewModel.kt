/*
 * Turns user intents from the promo offers sheet into repository calls and exposes two streams: a
 * state holder that starts at Loading and changes only through the reducer, and a single-event
 * stream of effects. Apply and remove requests collect a flow of DataState and map LOADING, ERROR
 * and SUCCESS into effects such as dialogs, errors and toasts. Page loads pass every emitted
 * result into the reducer as MainDataLoaded. Paging depends on the current Loaded state, which
 * supplies the next offset and whether all offers are loaded.
 */
package com.dorrenia.wish.business.incentives.rewards_bottom_sheet.promo_offers

import analytics.EventLogger
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrenia.wish.api.service.standalone.ApplyPromoCodeService.PromoCodeSource
import com.dorrenia.wish.api_models.incentives.common.PromoCodeApplyApiData
import com.dorrenia.wish.api_models.incentives.common.PromoCodeApplyErrorData
import com.dorrenia.wish.api_models.incentives.common.ReplacePromoConfirmationDialogModel
import com.dorrenia.wish.api_models.incentives.common.ToastSpec
import com.dorrenia.wish.api_models.infra.DataState
import com.dorrenia.wish.business.incentives.rewards_bottom_sheet.promo_offers.PromoOffersPartialState.CodeChanged
import com.dorrenia.wish.business.incentives.rewards_bottom_sheet.promo_offers.PromoOffersPartialState.ErrorMessage
import com.dorrenia.wish.business.incentives.rewards_bottom_sheet.promo_offers.PromoOffersPartialState.MainDataLoaded
import app.shared.ui.ConfirmationDialogViewState
import kotlinx.coroutines.launch
import app.livedata2.SingleEventLiveData
import app.livedata2.StateLiveData
import offers.promo.ShowToast
import offers.promo.EnterCodeSectionViewState
import offers.promo.OffersEffect
import offers.promo.OffersViewState
import offers.promo.OffersViewState.Loaded
import offers.promo.OffersViewState.Loading
import offers.promo.PromoAction
import offers.promo.PromoAction.ApplyAvailableCoupon
import offers.promo.PromoAction.ApplyEnteredPromo
import offers.promo.PromoAction.ApplyOffer
import offers.promo.PromoAction.ApplyPoints
import offers.promo.PromoAction.ApplyPromoCode
import offers.promo.PromoAction.EnterCode
import offers.promo.PromoAction.LoadPage
import offers.promo.PromoAction.RemovePromo
import offers.promo.PromoAction.Reset
import offers.promo.PromoAction.RetryPage
import offers.promo.PromoAction.SaveForLater
import offers.promo.PromoAction.ScrollPosition
import offers.promo.PromoApplyAction
import offers.promo.PromoDismissAction
import offers.promo.PromoHiddenViewState
import offers.promo.PromoLoadingAction
import offers.promo.PromoPartialState
import offers.promo.PromoRemoveAction
import offers.promo.PromoRetryAction
import offers.promo.ShowError
import offers.promo.ShowReplaceOfferConfirmationDialog
import rewards.promo.RewardsDialogPromoOffersRepository
import app.text2.fromTextSpec

class RewardsPromoOffersViewModel(
    private val repository: RewardsDialogPromoOffersRepository,
    private val reducer: PromoOffersReducer
) : ViewModel() {

    private val viewEffects = SingleEventLiveData<OffersEffect>()
    /**
     * Built on first access, so getState and every reducePartialState call share one holder that
     * starts at Loading.
     */
    private val stateHolder by lazy {
        createInitialState()
    }

    fun getViewEffects(): LiveData<OffersEffect> {
        return viewEffects
    }

    fun getState(): StateLiveData<OffersViewState> {
        return stateHolder
    }

    /**
     * ApplyOffer and ApplyPromoCode apply with the existing-coupon check kept (false), while
     * ApplyAvailableCoupon and ApplyEnteredPromo first emit PromoApplyAction and then apply with
     * the check overridden (true).
     */
    fun handleIntent(intent: PromoAction) {
        when (intent) {
            is ApplyOffer -> {
                EventLogger.TrackingEvent.CLICK_AVAILABLE_OFFERS_APPLY_OFFER.send()
                applyEnteredPromo(intent.offerPromoCode, false)
            }
            is ApplyPromoCode -> {
                EventLogger.TrackingEvent.CLICK_AVAILABLE_OFFERS_APPLY_PROMO_CODE.send()
                applyAvailableCoupon(false)
            }
            is ApplyAvailableCoupon -> {
                viewEffects.setValue(PromoApplyAction)
                applyAvailableCoupon(true)
            }
            is ApplyEnteredPromo -> {
                viewEffects.setValue(PromoApplyAction)
                applyEnteredPromo(intent.promoCode, true)
            }
            is RemovePromo -> removePromo(intent.promoCode)
            is SaveForLater -> {
                EventLogger.TrackingEvent.CLICK_AVAILABLE_OFFERS_SAVE_FOR_LATER.send()
                removePromo(intent.offerPromoCode)
            }
            ApplyPoints -> {
                EventLogger.TrackingEvent.CLICK_AVAILABLE_OFFERS_APPLY_POINTS.send()
                viewEffects.setValue(PromoRetryAction)
            }
            Reset -> viewEffects.setValue(PromoLoadingAction)
            LoadPage -> loadPage()
            is EnterCode -> {
                reducePartialState(CodeChanged(intent.promoCode))
            }
            RetryPage -> viewEffects.setValue(PromoRetryAction)
            is ScrollPosition -> {
                (getState().value as? Loaded)?.let { loadedState ->
                    if (intent.lastVisibleItemPosition + 4 >= loadedState.viewStates.size) {
                        // Prefetch rule: a page loads when the last visible position plus 4
                        // reaches the view state count, e.g. 20 states and position 16 gives 20 >=
                        // 20. It only applies in Loaded state and only while more offers remain.
                        if (!loadedState.areAllOffersLoaded) {
                            // No load is started while any PromoHiddenViewState is in the list.
                            if (loadedState.viewStates.filterIsInstance<PromoHiddenViewState>().isEmpty()) {
                                loadPage()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Any ERROR emits PromoRemoveAction first. If the error data carries a replace-offer dialog
     * spec, the dialog is shown and onError is skipped, because let returns Unit and the elvis
     * branch only runs when the spec is null.
     */
    private fun applyPromo(promoCode: String, source: PromoCodeSource, shouldOverrideExistingCouponCheck: Boolean, onError: (DataState.ERROR<PromoCodeApplyApiData, PromoCodeApplyErrorData>) -> Unit) {
        // setValue on the LiveData is allowed here because viewModelScope runs on the main
        // dispatcher.
        viewModelScope.launch {
            repository.applyPromoCode(promoCode, source, shouldOverrideExistingCouponCheck).collect { result ->
                when(result) {
                    is DataState.ERROR -> {
                        viewEffects.setValue(PromoRemoveAction)
                        result.errorData?.replaceOfferConfirmationDialogSpec?.let {
                            emitReplacePromoDialog(promoCode, it)
                        } ?: onError(result)
                    }
                    is DataState.LOADING -> viewEffects.setValue(PromoPartialState)
                    is DataState.SUCCESS -> {
                        // On success PromoRemoveAction is emitted before PromoDismissAction, and a
                        // toast follows only when the response has a success toast spec.
                        viewEffects.setValue(PromoRemoveAction)
                        viewEffects.setValue(PromoDismissAction)
                        result.data?.promoOfferSuccessSpec?.toastSpec?.let {
                            emitToast(it)
                        }
                    }
                }
            }
        }
    }

    /**
     * Takes the code from the input text of the first EnterCodeSectionViewState. Nothing happens
     * if the state is not Loaded, the section is absent or its text is null. Errors go into state
     * through the reducer, with an empty string when the message is null.
     */
    private fun applyAvailableCoupon(shouldOverrideExistingCouponCheck: Boolean) {
        (getState().value as? Loaded)?.viewStates?.filterIsInstance<EnterCodeSectionViewState>()?.firstOrNull()?.inputFieldText?.let { promoCode ->
            applyPromo(promoCode, PromoCodeSource.PROMO_REDEMPTION_SHEET_MANUAL, shouldOverrideExistingCouponCheck) { errorData ->
                reducePartialState(ErrorMessage(errorData.message ?: ""))
            }
        }
    }

    /**
     * Unlike applyAvailableCoupon, errors here become a ShowError effect, and a null message
     * produces no effect at all.
     */
    private fun applyEnteredPromo(promoCode: String, shouldOverrideExistingCouponCheck: Boolean) {
        applyPromo(promoCode, PromoCodeSource.PROMO_REDEMPTION_SHEET, shouldOverrideExistingCouponCheck) { errorData ->
            errorData.message?.let { emitErrorMessage(it) }
        }
    }

    private fun loadPage() {
        viewModelScope.launch {
            // Falls back to offset 0 whenever the state is not Loaded, such as the initial
            // Loading.
            val offset = (getState().value as? Loaded)?.nextOffset ?: 0
                // Every emission, whatever its DataState, is passed to the reducer, so the reducer
                // alone decides how loading and failure look.
                repository.loadPage(offset).collect { result ->
                    reducePartialState(
                        MainDataLoaded(result)
                    )
                }
        }
    }

    /**
     * The non-null cast depends on the holder always having a value, which holds from the initial
     * Loading as long as the reducer returns one.
     */
    private fun reducePartialState(partialState: PromoOffersPartialState) {
        getState().setValue(
            reducer.reduce(getState().value as OffersViewState, partialState),
        )
    }

    /**
     * Emits the same effect sequence as applyPromo, but an error message is shown only when
     * shouldShowError is true and the message is non-null.
     */
    private fun removePromo(promoCode: String) {
        viewModelScope.launch {
            repository.removePromoCode(promoCode).collect { result ->
                when(result) {
                    is DataState.ERROR -> {
                        viewEffects.setValue(PromoRemoveAction)
                        if (result.shouldShowError()) {
                            result.message?.let { emitErrorMessage(it) }
                        }
                    }
                    is DataState.LOADING -> viewEffects.setValue(PromoPartialState)
                    is DataState.SUCCESS -> {
                        viewEffects.setValue(PromoRemoveAction)
                        viewEffects.setValue(PromoDismissAction)
                        result.data?.promoOfferSuccessSpec?.toastSpec?.let { emitToast(
                                it
                            )
                        }
                    }
                }
            }
        }
    }

    private fun emitErrorMessage(message: String) {
        viewEffects.setValue(ShowError(message))
    }

    /**
     * Sends the promo code together with the dialog texts, each converted from its text spec.
     */
    private fun emitReplacePromoDialog(
        promoCode: String,
        dialogSpec: ReplacePromoConfirmationDialogModel
    ) {
        viewEffects.setValue(
            ShowReplaceOfferConfirmationDialog(
                promoCode,
                ConfirmationDialogViewState(
                    title = fromTextSpec(dialogSpec.titleTextSpec),
                    description = fromTextSpec(dialogSpec.descriptionTextSpec),
                    confirmButton = fromTextSpec(dialogSpec.confirmTextSpec),
                    cancelButton = fromTextSpec(dialogSpec.cancelTextSpec),
                ),
            ),
        )
    }

    private fun emitToast(toastSpec: ToastSpec) {
        viewEffects.setValue(ShowToast(toastSpec))
    }

    private fun createInitialState(): StateLiveData<OffersViewState> {
        return StateLiveData(Loading)
    }

    companion object
}
