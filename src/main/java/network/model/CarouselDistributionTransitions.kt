/*
 * Serializable holder for the carousel distribution's own transition styles.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The null default lets input omit own and still decode.
 */
@Serializable
@SerialName("com.raltetia.network.model.CarouselDistributionTransitions")
data class CarouselDistributionTransitions(
    val own: CarouselDistributionStyles? = null,
)
