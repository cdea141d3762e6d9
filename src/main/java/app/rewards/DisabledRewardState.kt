/*
 * Data-free singleton reward effect named for hiding the reward-locked dialog.
 */
package app.rewards

object HideRewardLockedDialog : RewardEffect()
