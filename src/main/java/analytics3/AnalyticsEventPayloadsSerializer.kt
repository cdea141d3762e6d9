package analytics3

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * A Serializer for [AnalyticsEventPayloads]
 *
 * Payloads that hold no non-null value are omitted from the output; null values inside the
 * remaining payloads are written as empty strings.
 */
internal class AnalyticsEventPayloadsSerializer : KSerializer<AnalyticsEventPayloads> {

    /**
     * Keys name each payload; values reuse the string-to-string map serializer, so every inner
     * value must be non-null before encoding.
     */
    private val payloadSerializer = MapSerializer(
        String.serializer(),
        AnalyticsPayloadSerializer().payloadSerializer
    )

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("AnalyticsEventPayloads") {
        element("payloads", payloadSerializer.descriptor)
    }

    override fun deserialize(decoder: Decoder): AnalyticsEventPayloads {
        throw UnsupportedOperationException("Deserialization is not supported")
    }

    override fun serialize(encoder: Encoder, value: AnalyticsEventPayloads) {
        // Drops payloads without any non-null value and writes remaining null values as empty strings
        val filteredPayloads = value.toMap().filter { payload ->
            payload.value.filterValues { it != null }.mapValues { it }.isNotEmpty()
        }.mapValues { payload ->
            payload.value.mapValues { it.value ?: "" }
        }

        // Example: {a: {x: null}, b: {y: null, z: "1"}} is written as {b: {y: "", z: "1"}}; a
        // payload with only null values disappears entirely.
        encoder.encodeSerializableValue(payloadSerializer, filteredPayloads)
    }
}
