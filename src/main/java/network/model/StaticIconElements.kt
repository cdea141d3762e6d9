/*
 * Serializable wrapper for a required list of state styling blocks over static icon styles.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class StaticIconElements(
    val own: List<BasicStateStylingBlock<StaticIconStyles>>
)
