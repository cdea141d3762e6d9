/*
 * Carries optional icon styles under own, which is null when the key is missing.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class DataIconTransitions(
    val own: DataIconStyles? = null
)
