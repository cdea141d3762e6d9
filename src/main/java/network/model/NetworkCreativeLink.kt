/*
 * Serializable pair of a link URL and its title, both required without defaults.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.NetworkCreativeLink")
data class NetworkCreativeLink(
    val url: String,
    val title: String,
)
