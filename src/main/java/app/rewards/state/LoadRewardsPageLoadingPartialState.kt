/*
 * Partial state that marks a rewards-page load in progress.
 */
package app.rewards.state

internal object LoadRewardsPageLoadingPartialState : LoadRewardsPagePartialState()
