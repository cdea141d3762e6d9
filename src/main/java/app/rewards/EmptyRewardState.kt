/*
 * Data-free singleton reward effect named for hiding the apply-points dialog.
 */
package app.rewards

object HideApplyPointsDialog : RewardEffect()
