package app.rewards

/**
 * Carries the locked-dialog view state. Its default allows construction with no arguments.
 */
data class OpenRewardLockedDialog(
    val viewState: RewardOfferLockedDialogViewState = RewardOfferLockedDialogViewState()
) : RewardEffect()
