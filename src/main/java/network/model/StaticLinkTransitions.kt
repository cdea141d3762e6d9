package network.model

import kotlinx.serialization.Serializable

/**
 * Defines transition styles for static link elements.
 *
 * @property own Style transitions applied to the static link element
 */
@Serializable
data class StaticLinkTransitions(
    val own: StaticLinkStyles? = null,
)
