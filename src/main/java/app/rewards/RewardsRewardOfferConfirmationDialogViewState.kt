/*
 * Data for the reward confirmation dialog: a reward type plus text states for title, description,
 * warning, points badge and both buttons.
 */
package app.rewards

import app.shared.ui.TextViewState

data class RewardsRewardOfferConfirmationDialogViewState(
    val rewardType: Int,
    val titleTextState: TextViewState,
    val descriptionTextState: TextViewState,
    val warningTextState: TextViewState,
    val pointsBadgeTextState: TextViewState,
    val buttonConfirmTextState: TextViewState,
    val buttonCancelTextState: TextViewState
)
