/*
 * Serializable model holding the carousel distribution's own styles as blocks of state-based
 * styling.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.CarouselDistributionElements")
data class CarouselDistributionElements(
    val own: List<BasicStateStylingBlock<CarouselDistributionStyles>>
)
