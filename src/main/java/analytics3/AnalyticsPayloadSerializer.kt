package analytics3

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import payload.Payload

/**
 * A Serializer for [Payload]
 *
 * Entries with a null value are omitted from the output.
 */
internal class AnalyticsPayloadSerializer : KSerializer<Payload> {

    /**
     * Not private because AnalyticsEventPayloadsSerializer nests it as the value serializer of its
     * outer map.
     */
    val payloadSerializer: KSerializer<Map<String, String>> = MapSerializer(String.serializer(), String.serializer())

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("AnalyticsPayload") {
        element("payload", payloadSerializer.descriptor)
    }

    override fun deserialize(decoder: Decoder): Payload {
        TODO("Not yet implemented")
    }

    override fun serialize(encoder: Encoder, value: Payload) {
        // This will remove any key/value pairs with a null value
        val filteredPayloads = value.toMap().filterValues { it != null }.mapValues { it.value ?: "" }
        // Example: {a: "1", b: null} is written as {a: "1"}; an all-null payload is written as an
        // empty map.
        encoder.encodeSerializableValue(payloadSerializer, filteredPayloads)
    }
}
