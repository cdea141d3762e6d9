/*
 * Serializable record pairing an OrderableWhenCondition with a String value.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class PositionPredicate(
  val condition: OrderableWhenCondition,
  val value: String
)
