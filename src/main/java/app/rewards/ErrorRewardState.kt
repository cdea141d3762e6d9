/*
 * Data-free singleton reward effect named for showing the points page.
 */
package app.rewards

object ShowPointsPage : RewardEffect()
