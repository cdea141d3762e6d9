/*
 * Serializable wrapper whose optional own image style decodes to null when the field is absent.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class DataImageTransitions(
    val own: DataImageStyles? = null
)
