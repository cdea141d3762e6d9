/*
 * Data-free singleton reward effect named for showing the info page.
 */
package app.rewards

object ShowInfoPage : RewardEffect()
