package network.model

import kotlinx.serialization.Serializable

/**
 * Defines transition styles for column elements.
 *
 * @property own Style transitions applied to the column element
 */
@Serializable
data class ColumnTransitions(val own: ColumnStyle? = null)
