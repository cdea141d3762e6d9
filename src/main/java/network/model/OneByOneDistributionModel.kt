/*
 * Serializable model pairing optional conditional element styles with a required transition,
 * generic over the predicate type.
 */
package network.model

import kotlinx.serialization.Serializable

/**
 * The transition field has no default, so decoding fails when input lacks it.
 */
@Serializable
data class OneByOneDistributionModel<Predicates>(
    val styles: LayoutStyle<OneByOneDistributionElements, ConditionalStyleTransition<OneByOneDistributionTransitions, Predicates>>? = null,
    val transition: Transition3,
)
