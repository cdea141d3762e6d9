/*
 * Reads a RootSchemaModel that arrives as JSON text inside a single string value, parsing that
 * text with its own lenient Json instance. The descriptor declares a primitive string, and
 * serialize passes the value to the LayoutNode-based serializer.
 */
package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json

/*
Decodes the schema string with the LayoutNode4 layout model first, then decodes it again with the
current LayoutNode model and returns that result.
*/
internal object RootSchemaModelSerializer : KSerializer<RootSchemaModel<LayoutNode, LayoutDisplayPreset, LayoutOptions>> {
    /**
     * Produces the returned model and is also used for encoding.
     */
    private val rootSerializer = RootSchemaModel.serializer(
        LayoutNode.serializer(),
        LayoutDisplayPreset.serializer(),
        LayoutOptions.serializer(),
    )

    /**
     * Same root model but with LayoutNode4 nodes; only used as a preliminary parse.
     */
    private val rootRefSerializer = RootSchemaModel.serializer(
        LayoutNode4.serializer(),
        LayoutDisplayPreset.serializer(),
        LayoutOptions.serializer(),
    )

    override fun deserialize(decoder: Decoder): RootSchemaModel<LayoutNode, LayoutDisplayPreset, LayoutOptions> {
        // The outer decoder yields only the raw text; the schema structure is parsed below, not by
        // the outer decoder.
        val string = decoder.decodeString()

        // With ignoreUnknownKeys, keys that neither model declares are skipped instead of failing
        // the parse.
        return Json { ignoreUnknownKeys = true }.run {
            // The result is discarded; if this parse throws, the exception propagates and the
            // second parse never runs.
            decodeFromString(rootRefSerializer, string)
            decodeFromString(rootSerializer, string)
        }
    }

    override fun serialize(
        encoder: Encoder,
        value: RootSchemaModel<LayoutNode, LayoutDisplayPreset, LayoutOptions>,
    ) =
        encoder.encodeSerializableValue(rootSerializer, value)


    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("RootSchemaModel", PrimitiveKind.STRING)
}
