package network.model

import kotlinx.serialization.Serializable

/**
 * Defines transition styles for progress control elements.
 *
 * @property own Style transitions applied to the progress control element
 */
@Serializable
data class ProgressControlTransitions(val own: ProgressControlStyle? = null)
