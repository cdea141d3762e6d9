/*
 * Loads a rewards points page and turns UI intents into page state and one-shot effects.
 * handleIntent is the single entry point. Retry goes to loadPage, and the two confirm clicks go to
 * applyPoints; both collect a repository flow of DataState values inside viewModelScope. loadPage
 * feeds each emission to the reducer together with the current pageState, while applyPoints maps
 * each emission to effects pushed on events. The reward-click handlers read pageState and only
 * look up sections once it holds SectionsState.Success.
 */
package com.dorrenia.wish.business.incentives.rewards_bottom_sheet.rewards_offers

import repository.RewardsRepository
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.livedata2.SingleEventLiveData
import app.livedata2.StateLiveData
import app.rewards.DismissScreenEffect
import app.rewards.HideRewardLockedDialog
import app.rewards.HideApplyPointsDialog
import app.rewards.ShowPointsPage
import app.rewards.ShowLoading
import app.rewards.ShowInfoPage
import app.rewards.OpenRewardLockedDialogState
import app.rewards.RewardEffect
import app.rewards.RewardEvent
import app.rewards.RewardOfferLockedDialogViewState
import app.rewards.RewardOfferLockedViewState
import app.rewards.RewardOfferUnlockedViewState
import app.rewards.SectionsState
import app.rewards.ShowErrorDialog
import app.rewards.ShowReplaceOfferConfirmationDialog
import app.rewards.ShowApplyPointsDialog
import app.rewards.ShowToast
import app.rewards.HideLoadingDialog
import app.shared.ui.ConfirmationDialogViewState
import app.rewards.state.LoadRewardsPageFailurePartialState
import app.rewards.state.LoadRewardsPageLoadingPartialState
import app.rewards.state.LoadRewardsPageReducer
import app.rewards.state.LoadRewardsPageSuccessPartialState
import app.text2.fromTextSpec
import analytics.EventLogger
import com.dorrenia.wish.api_models.incentives.common.ReplacePromoConfirmationDialogModel
import com.dorrenia.wish.api_models.incentives.common.ToastSpec
import com.dorrenia.wish.api_models.infra.DataState
import kotlinx.coroutines.launch

class RewardsRewardOffersViewModel(
    val repository: RewardsRepository,
    val reducer: LoadRewardsPageReducer
) : ViewModel() {

    /**
     * Written only inside this class; the UI reads it through getEvents as plain LiveData, so it
     * cannot post effects itself.
     */
    private val events = SingleEventLiveData<RewardEffect>()
    /**
     * Lazy, so the StateLiveData is built on first access; in practice that is the first emission
     * collected by loadPage or the first read from the UI.
     */
    val pageState: StateLiveData<SectionsState> by lazy { createPageState() }

    init {
        // Starts loading as soon as the view model is constructed; ClickRetry reruns this same
        // path without clearing the current state.
        loadPage()
    }

    fun getEvents(): LiveData<RewardEffect> {
        return events
    }

    fun handleIntent(intent: RewardEvent) {
        when (intent) {
            is RewardEvent.ClickConfirmReplaceOffer -> {
                // A confirm from the replace-offer dialog redeems the same reward again, this time
                // with the replace flag set to true.
                applyPoints(intent.rewardType, true)
            }
            is RewardEvent.ClickConfirmApplyPoints -> {
                applyPoints(intent.rewardType, false)
            }
            is RewardEvent.ClickLockedReward -> {
                // Falls back to a default locked-dialog state while the page is not Success. In
                // Success, first throws NoSuchElementException if no locked section has the
                // clicked reward type.
                events.setValue(
                    OpenRewardLockedDialogState(
                        (pageState.getValue() as? SectionsState.Success)?.let {
                            it.sections.filterIsInstance<RewardOfferLockedViewState>()
                                .first { sectionViewState -> sectionViewState.rewardType == intent.rewardType }
                                .lockedDialogViewState
                        } ?: RewardOfferLockedDialogViewState()
                    )
                )
            }
            is RewardEvent.ClickUnlockedReward -> {
                // The tracking event is sent before the page state is checked, so it is logged
                // even when no dialog follows.
                EventLogger.TrackingEvent.CLICK_WISH_REWARDS_APPLY_POINTS.send()
                (pageState.getValue() as? SectionsState.Success)?.let {
                    // Like the locked case, first throws if no unlocked section matches; a
                    // matching section with a null confirmationDialogViewState emits nothing.
                    it.sections
                        .filterIsInstance<RewardOfferUnlockedViewState>()
                        .first {
                            it.rewardType == intent.rewardType
                        }.confirmationDialogViewState?.let {
                            events.setValue(
                                ShowApplyPointsDialog(
                                    viewState = it
                                )
                            )
                        }
                }
            }
            RewardEvent.ClickDismiss -> {
                events.setValue(DismissScreenEffect)
            }
            RewardEvent.ClickRetry -> {
                loadPage()
            }
            RewardEvent.ClickInfo -> {
                events.setValue(ShowInfoPage)
            }
            RewardEvent.ClickClose -> {
                events.setValue(HideApplyPointsDialog)
            }
            RewardEvent.ClickBack -> {
                events.setValue(HideRewardLockedDialog)
            }
        }
    }

    private fun applyPoints(rewardType: Int, isReplacePromo: Boolean) {
        // The collection is tied to viewModelScope and stops when the view model is cleared.
        viewModelScope.launch {
            repository.redeemAndApplyReward(rewardType, isReplacePromo).collect { state ->
                when (state) {
                    is DataState.ERROR -> {
                        // The loading dialog is hidden first on every error. If errorData carries
                        // a replace spec, only the replace dialog is shown, because the let
                        // returns Unit and the elvis branch is skipped. Otherwise a non-null
                        // message becomes an error dialog, and with neither, nothing else is
                        // emitted.
                        events.setValue(HideLoadingDialog)
                        // A replace-offer dialog takes precedence over the plain error message
                        state.errorData?.replaceOfferConfirmationDialogSpec?.let {
                            showReplacePromoDialog(
                                rewardType = rewardType,
                                dialogSpec = it
                            )
                        } ?: state.message?.let {
                            showError(it)
                        }
                    }
                    is DataState.LOADING -> {
                        events.setValue(ShowLoading)
                    }
                    is DataState.SUCCESS -> {
                        // ShowPointsPage is emitted on every success; a toast follows only when
                        // the response carries a promo toast spec.
                        events.setValue(ShowPointsPage)
                        state.data?.promoOfferSuccessSpec?.toastSpec?.let { toast ->
                            showToast(
                                toastSpec = toast
                            )
                        }
                    }
                }
            }
        }
    }

    private fun loadPage() {
        viewModelScope.launch {
            repository.loadPoints().collect { state ->
                when (state) {
                    is DataState.ERROR -> {
                        // Every branch hands the current value to the reducer, with Loading when
                        // it is null. So a failure after an earlier success is reduced from that
                        // success state, not from a fresh one.
                        pageState.setValue(
                            reducer.reduce(
                                currentState = pageState.getValue() ?: SectionsState.Loading,
                                partialState = LoadRewardsPageFailurePartialState
                            )
                        )
                    }
                    is DataState.LOADING -> {
                        pageState.setValue(
                            reducer.reduce(
                                currentState = pageState.getValue() ?: SectionsState.Loading,
                                partialState = LoadRewardsPageLoadingPartialState
                            )
                        )
                    }
                    is DataState.SUCCESS -> {
                        // The whole DataState is wrapped in the partial state, leaving the reducer
                        // to pull the page data out of it.
                        pageState.setValue(
                            reducer.reduce(
                                currentState = pageState.getValue() ?: SectionsState.Loading,
                                partialState = LoadRewardsPageSuccessPartialState(
                                    state
                                )
                            )
                        )
                    }
                }
            }
        }
    }

    private fun showError(message: String) {
        // The repository message is shown as is, with no fallback text when it is blank.
        events.setValue(
            ShowErrorDialog(message = message)
        )
    }

    private fun showReplacePromoDialog(
        rewardType: Int,
        dialogSpec: ReplacePromoConfirmationDialogModel
    ) {
        // The rewardType travels with the dialog so that its confirm can come back as
        // ClickConfirmReplaceOffer for the same reward. Each text spec is converted with
        // fromTextSpec into dialog text.
        events.setValue(
            ShowReplaceOfferConfirmationDialog(
                rewardType = rewardType,
                confirmationDialogViewState = ConfirmationDialogViewState(
                    title = dialogSpec.titleTextSpec.fromTextSpec(),
                    description = dialogSpec.descriptionTextSpec.fromTextSpec(),
                    confirmButton = dialogSpec.confirmTextSpec.fromTextSpec(),
                    cancelButton = dialogSpec.cancelTextSpec.fromTextSpec(),
                )
            )
        )
    }

    private fun showToast(
        toastSpec: ToastSpec
    ) {
        // The spec is passed through unchanged; turning it into toast text is left to the
        // observer.
        events.setValue(ShowToast(toastSpec = toastSpec))
    }

    private fun createPageState(): StateLiveData<SectionsState> {
        // Loading is the value observers and the reducer see until the first load emission
        // arrives.
        return StateLiveData(SectionsState.Loading)
    }
}
