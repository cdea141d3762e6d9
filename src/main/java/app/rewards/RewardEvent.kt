/*
 * Closed set of user inputs, so a `when` over RewardEvent can be exhaustive. Plain actions are
 * singletons, while reward actions are data classes carrying an Int rewardType.
 */
package app.rewards

sealed class RewardEvent {
    object ClickDismiss : RewardEvent()

    object ClickClose : RewardEvent()

    object ClickRetry : RewardEvent()

    data class ClickConfirmApplyPoints(
        val rewardType: Int = 0,
    ) : RewardEvent()

    /**
     * Unlike its sibling events, rewardType has no default here and must always be passed.
     */
    data class ClickConfirmReplaceOffer(
        val rewardType: Int,
    ) : RewardEvent()

    data class ClickLockedReward(
        val rewardType: Int = 0,
    ) : RewardEvent()

    object ClickBack : RewardEvent()

    data class ClickUnlockedReward(
        val rewardType: Int = 0,
    ) : RewardEvent()

    object ClickInfo : RewardEvent()
}
