/*
 * Partial state that marks a failed rewards-page load.
 */
package app.rewards.state

internal object LoadRewardsPageFailurePartialState : LoadRewardsPagePartialState()
