/*
 * Serializable plugin record of id, name, a NetworkPluginConfig and a target element selector;
 * every field is required because none has a default.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.NetworkPlugin")
public data class NetworkPlugin(
  @SerialName("id") public val id: String,

  @SerialName("name") public val name: String,

  public val config: NetworkPluginConfig,

  public val targetElementSelector: String,
)
