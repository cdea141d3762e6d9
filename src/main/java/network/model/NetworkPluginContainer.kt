/*
 * Wraps a single NetworkPlugin so that it serializes as the plugin field of an object.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.NetworkPluginContainer")
data class NetworkPluginContainer(
    val plugin: NetworkPlugin
)
