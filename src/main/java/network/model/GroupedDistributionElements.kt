/*
 * Serializable holder for a grouped distribution's styling blocks.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * own has no default, so decoding fails without it.
 */
@Serializable
@SerialName("com.raltetia.network.model.GroupedDistributionElements")
data class GroupedDistributionElements(
    val own: List<BasicStateStylingBlock<GroupedDistributionStyles>>
)
