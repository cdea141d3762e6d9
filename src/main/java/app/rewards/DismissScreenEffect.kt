/*
 * Singleton RewardEffect with no data, so every emission shares one instance.
 */
package app.rewards

object DismissScreenEffect : RewardEffect()
