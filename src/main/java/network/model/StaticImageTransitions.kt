package network.model

import kotlinx.serialization.Serializable

/**
 * Defines transition styles for static image elements.
 *
 * @property own Style transitions applied to the static image element
 */
@Serializable
data class StaticImageTransitions(
    val own: StaticImageStyles? = null,
)
