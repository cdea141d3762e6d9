package network.model

import kotlinx.serialization.Serializable

/**
 * Defines transition styles for close button elements.
 *
 * @property own Style transitions applied to the close button element
 */
@Serializable
data class CloseButtonTransitions(
    val own: CloseButtonStyles? = null,
)
