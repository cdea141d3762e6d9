/*
 * Serializable page identity with three strings that have no defaults, so decoding needs each
 * field.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkPage(
    val pageId: String,
    val pageType: String,
    val platformType: String
)
