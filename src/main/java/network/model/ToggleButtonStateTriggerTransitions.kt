/*
 * Serializable holder of one optional own style, which decodes to null when omitted.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
public data class ToggleButtonStateTriggerTransitions(
    val own: ToggleButtonStateTriggerStyle? = null,
)
