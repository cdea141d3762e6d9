/*
 * Serializable model pairing an optional name with an optional VersionRange; both default to null.
 */
package config.model

import kotlinx.serialization.Serializable

@Serializable
data class OsOverride(
    val name: String? = null,
    val version: VersionRange? = null,
)
