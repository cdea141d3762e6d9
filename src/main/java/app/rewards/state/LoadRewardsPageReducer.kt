/*
 * Turns rewards-page partial states into the SectionsState the screen renders. reduce switches on
 * the sealed partial state. Loading and failure replace the state outright, while success builds a
 * new section list from the response. That list is a description section, then a title section,
 * then one section per supported offer, in response order. Each offer section also carries the
 * view state of its dialog: a not-enough-points dialog for a locked offer and an apply-points
 * confirmation dialog for an unlocked one.
 */
package app.rewards.state

import app.rewards.DescriptionSectionViewState
import app.rewards.RewardsRewardOfferConfirmationDialogViewState
import app.rewards.RewardOfferLockedDialogViewState
import app.rewards.RewardOfferLockedViewState
import app.rewards.RewardOfferUnlockedViewState
import app.rewards.SectionViewState
import app.rewards.SectionsState
import app.rewards.TitleSectionViewState
import app.text2.fromTextSpec
import com.dorrenia.wish.api_models.incentives.rewards_bottom_sheet.RewardsDialogPointsApiData
import com.dorrenia.wish.api_models.incentives.rewards_bottom_sheet.RewardsDialogRewardOfferSpec

class LoadRewardsPageReducer {

    private fun getLoadingState(): SectionsState {
        return SectionsState.Loading
    }

    private fun getFailureState(): SectionsState {
        return SectionsState.Failure
    }

    private fun reduceSuccess(
        currentState: SectionsState,
        partialState: LoadRewardsPageSuccessPartialState
    ): SectionsState {
        // A success with null data returns currentState unchanged, so an earlier Loading, Failure
        // or Success state is kept.
        val data = partialState.dataState.data ?: return currentState

        val descriptionViewState = DescriptionSectionViewState(
            descriptionTextState = data.descriptionTextSpec.fromTextSpec()
        )

        val titleViewState = TitleSectionViewState(
            title = data.rewardOffersSpec.titleTextSpec.fromTextSpec()
        )

        // mapNotNull keeps the order of the offers and drops any offer that maps to null. For
        // example, view types [1, 5, 0] yield an unlocked section, then a locked section.
        val offerViewStates = data.rewardOffersSpec.offers.mapNotNull {
            it.viewType.toViewState(it, data)
        }

        // The sections are rebuilt from scratch, and nothing from currentState is merged in.
        return SectionsState.Success(
            sections = listOf(
                descriptionViewState,
                titleViewState
            ) + offerViewStates
        )
    }

    // View type 0 is a locked offer, 1 an unlocked one; other types are skipped
    private fun Int.toViewState(
        offerSpec: RewardsDialogRewardOfferSpec,
        data: RewardsDialogPointsApiData,
    ): SectionViewState? {
        return when (this) {
            0 -> {
                // The row's progress percentage and the locked dialog's percentage come from
                // separate fields, the offer spec and its dialog spec.
                RewardOfferLockedViewState(
                    rewardType = offerSpec.rewardType,
                    leftTextViewState = offerSpec.discountPercentageTextSpec.fromTextSpec(),
                    descriptionTextViewState = offerSpec.descriptionTextSpec.fromTextSpec(),
                    pointsProgressPercentage = offerSpec.pointsProgressPercentage,
                    pointsProgressDescriptionTextViewState = offerSpec.pointsProgressDescriptionTextSpec.fromTextSpec(),
                    lockedDialogViewState = RewardOfferLockedDialogViewState(
                        titleTextState = offerSpec.notEnoughPointsDialogSpec.titleTextSpec.fromTextSpec(),
                        descriptionTextState = offerSpec.notEnoughPointsDialogSpec.descriptionTextSpec.fromTextSpec(),
                        rewardDescriptionTextState = offerSpec.notEnoughPointsDialogSpec.rewardDescriptionTextSpec.fromTextSpec(),
                        pointsTextState = offerSpec.notEnoughPointsDialogSpec.pointsProgressDescriptionTextSpec.fromTextSpec(),
                        buttonTextState = offerSpec.notEnoughPointsDialogSpec.confirmTextSpec.fromTextSpec(),
                        pointsProgressPercentage = offerSpec.notEnoughPointsDialogSpec.pointsProgressPercentage
                    )
                )
            }
            1 -> {
                // The action button text comes from the page-level offers spec and is shared by
                // every unlocked offer. rewardType is also copied into the confirmation dialog
                // state.
                RewardOfferUnlockedViewState(
                    rewardType = offerSpec.rewardType,
                    leftTextViewState = offerSpec.discountPercentageTextSpec.fromTextSpec(),
                    descriptionTextViewState = offerSpec.descriptionTextSpec.fromTextSpec(),
                    actionButtonTextState = data.rewardOffersSpec.actionButtonTextSpec.fromTextSpec(),
                    rightBadgeTextState = offerSpec.pointsRequiredTextSpec.fromTextSpec(),
                    confirmationDialogViewState = RewardsRewardOfferConfirmationDialogViewState(
                        rewardType = offerSpec.rewardType,
                        titleTextState = offerSpec.applyPointsConfirmationDialogSpec.titleTextSpec.fromTextSpec(),
                        descriptionTextState = offerSpec.applyPointsConfirmationDialogSpec.descriptionTextSpec.fromTextSpec(),
                        warningTextState = offerSpec.applyPointsConfirmationDialogSpec.warningTextSpec.fromTextSpec(),
                        pointsBadgeTextState = offerSpec.applyPointsConfirmationDialogSpec.pointsRequiredTextSpec.fromTextSpec(),
                        buttonCancelTextState = offerSpec.applyPointsConfirmationDialogSpec.cancelTextSpec.fromTextSpec(),
                        buttonConfirmTextState = offerSpec.applyPointsConfirmationDialogSpec.confirmTextSpec.fromTextSpec()
                    )
                )
            }
            else -> null
        }
    }

    fun reduce(
        currentState: SectionsState,
        partialState: LoadRewardsPagePartialState
    ): SectionsState {
        // The when is exhaustive over the sealed class, so a new partial-state subclass needs a
        // branch here. The two objects are matched by equality.
        return when (partialState) {
            LoadRewardsPageLoadingPartialState -> getLoadingState()
            LoadRewardsPageFailurePartialState -> getFailureState()
            is LoadRewardsPageSuccessPartialState -> reduceSuccess(
                currentState = currentState,
                partialState = partialState
            )
        }
    }
}
