/*
 * Serializable list of state styling blocks applied to the row itself.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class RowElements(
    val own: List<BasicStateStylingBlock<RowStyle>>
)
