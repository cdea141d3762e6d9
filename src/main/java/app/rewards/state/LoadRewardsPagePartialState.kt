/*
 * Sealed base for the loading, failure and success updates of the rewards page.
 */
package app.rewards.state

sealed class LoadRewardsPagePartialState
