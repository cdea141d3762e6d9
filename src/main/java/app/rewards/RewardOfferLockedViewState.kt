/*
 * Section state for a locked reward offer. Every field has a default, so an empty instance can be
 * built, with reward type and progress percentage starting at zero.
 */
package app.rewards

import app.shared.ui.TextViewState

data class RewardOfferLockedViewState(
    val rewardType: Int = 0,
    val leftTextViewState: TextViewState = TextViewState(),
    val descriptionTextViewState: TextViewState = TextViewState(),
    val pointsProgressPercentage: Int = 0,
    val pointsProgressDescriptionTextViewState: TextViewState = TextViewState(),
    val lockedDialogViewState: RewardOfferLockedDialogViewState = RewardOfferLockedDialogViewState()
) : SectionViewState()
