/*
 * Serializable wrapper holding only the required list of own state styling blocks.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
public data class ToggleButtonStateTriggerElements(
  val own: List<BasicStateStylingBlock<ToggleButtonStateTriggerStyle>>,
)
