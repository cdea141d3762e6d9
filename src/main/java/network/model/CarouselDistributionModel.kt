/*
 * Holds serializable carousel distribution settings, generic over the predicate type that the
 * style transitions use.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class CarouselDistributionModel<Predicates : Any?>(
    val viewableItems: List<UInt>,
    val peekThroughSize: List<PeekThroughSize>,
    val styles: LayoutStyle<CarouselDistributionElements, ConditionalStyleTransition<CarouselDistributionTransitions, Predicates>>? = null,
)
