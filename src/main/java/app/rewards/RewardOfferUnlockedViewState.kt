/*
 * Section state for an unlocked reward offer; unlike the locked variant, every field is required,
 * including its confirmation dialog state.
 */
package app.rewards

import app.shared.ui.TextViewState

data class RewardOfferUnlockedViewState(
    val rewardType: Int,
    val leftTextViewState: TextViewState,
    val descriptionTextViewState: TextViewState,
    val actionButtonTextState: TextViewState,
    val rightBadgeTextState: TextViewState,
    val confirmationDialogViewState: RewardsRewardOfferConfirmationDialogViewState
) : SectionViewState()
