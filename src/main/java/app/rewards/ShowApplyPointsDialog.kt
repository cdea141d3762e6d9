package app.rewards

/** Opens the confirmation dialog for spending points on an unlocked reward. */
data class ShowApplyPointsDialog(
    val viewState: RewardsRewardOfferConfirmationDialogViewState,
) : RewardEffect()
