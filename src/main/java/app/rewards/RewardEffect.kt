/*
 * Sealed root for one-off effects, so subclasses must share this package and module.
 */
package app.rewards

sealed class RewardEffect
