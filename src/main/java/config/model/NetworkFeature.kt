/*
 * Serializable model holding one optional string list, null when the key is absent.
 */
package config.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkFeature(
    val allowList: List<String>? = null,
)
