/*
 * Effect pairing a reward type with the confirmation dialog state to display.
 */
package app.rewards

import app.shared.ui.ConfirmationDialogViewState

data class ShowReplaceOfferConfirmationDialog(
    val rewardType: Int,
    val confirmationDialogViewState: ConfirmationDialogViewState,
) : RewardEffect()
