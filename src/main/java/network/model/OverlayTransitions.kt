package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Transitions that should be applied to the overlay and independently applied to the overlay wrapper
 */
@Serializable
@SerialName("com.raltetia.network.model.OverlayTransitions")
data class OverlayTransitions(
    val own: OverlayStyles? = null,
    val wrapper: OverlayWrapperStyles? = null,
)
