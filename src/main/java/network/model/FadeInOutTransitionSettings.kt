package network.model

import kotlinx.serialization.Serializable

/**
 * Class to model data related to the FadeInOut transition
 */
@Serializable
data class FadeInOutTransitionSettings(
    // Transition duration
    val duration: Int
)
