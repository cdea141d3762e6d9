/*
 * Serializable model whose Predicates type parameter flows into its conditional style transitions.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class GroupedDistributionModel<Predicates>(
    val viewableItems: List<UInt>,
    val transition: Transition3,
    val styles: LayoutStyle<GroupedDistributionElements, ConditionalStyleTransition<GroupedDistributionTransitions, Predicates>>? = null
)
