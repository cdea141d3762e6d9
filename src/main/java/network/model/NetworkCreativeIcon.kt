/*
 * Serializable icon reference with one required name, so decoding fails when name is missing.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkCreativeIcon(
    val name: String
)
