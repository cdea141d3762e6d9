/*
 * Serializable model holding two optional string-to-string maps; each defaults to null when
 * absent.
 */
package config.model

import kotlinx.serialization.Serializable

@Serializable
data class RegionMapping(
    val countries: Map<String, String>? = null,
    val currencies: Map<String, String>? = null,
)
