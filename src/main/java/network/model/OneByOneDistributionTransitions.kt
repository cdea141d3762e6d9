/*
 * Wraps an optional own styles object, which decodes as null when absent.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class OneByOneDistributionTransitions(
  val own: OneByOneDistributionStyles? = null,
)
