/*
 * Data-free singleton reward effect named for hiding the loading dialog.
 */
package app.rewards

object HideLoadingDialog : RewardEffect()
