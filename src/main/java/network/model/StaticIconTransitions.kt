/*
 * Serializable static icon transitions, whose own style is null unless the input supplies it.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class StaticIconTransitions(
    val own: StaticIconStyles? = null,
)
