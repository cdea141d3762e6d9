/*
 * Reads a layout tree that arrives as a JSON string. The text is parsed first as a UiNode and then
 * as a LayoutNode, both with unknown keys ignored. Writing hands the value straight to the
 * generated LayoutNode serializer.
 */
package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json

internal object NetworkLayoutRootSchemaSerializer : KSerializer<LayoutNode> {

    override fun serialize(encoder: Encoder, value: LayoutNode) {
        encoder.encodeSerializableValue(LayoutNode.serializer(), value)
    }

    override fun deserialize(decoder: Decoder): LayoutNode {
        // The incoming value must be a string of JSON text, not a nested object.
        val input = decoder.decodeString()

        val json = Json {
            ignoreUnknownKeys = true
        }

        // The result is discarded; the call still throws on input it cannot read.
        json.decodeFromString(UiNode.serializer(), input)

        // Only this second parse is returned, and a failure in either parse reaches the caller.
        return json.decodeFromString(LayoutNode.serializer(), input)
    }

    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor("NetworkLayoutRootSchema", PrimitiveKind.STRING)
}
