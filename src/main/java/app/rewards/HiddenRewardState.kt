/*
 * Data-free singleton reward effect named for showing a loading state.
 */
package app.rewards

object ShowLoading : RewardEffect()
