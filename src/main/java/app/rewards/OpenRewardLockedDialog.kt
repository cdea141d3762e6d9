/*
 * Reward effect carrying a locked-dialog view state, which defaults to an empty one.
 */
package app.rewards

data class OpenRewardLockedDialogState(
    val viewState: RewardOfferLockedDialogViewState = RewardOfferLockedDialogViewState()
) : RewardEffect()
