/*
 * Serializable plugin configuration holding an instance GUID, a token, the slot list and an outer
 * layout schema, which is read and written through RootSchemaModelSerializer.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkPluginConfig(
    val instanceGuid: String,
    val token: String,
    @Serializable(with = RootSchemaModelSerializer::class)
    val outerLayoutSchema: RootSchemaModel<
        LayoutNode, LayoutDisplayPreset, LayoutOptions
    >,
    val slots: List<NetworkSlot>,
)
