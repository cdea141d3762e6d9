package payload

import kotlinx.serialization.Serializable
import analytics3.AnalyticsPayloadSerializer

/**
 * A typed event payload whose fields are flattened to string values for sending.
 * Every implementation is serialized through AnalyticsPayloadSerializer, which serializer() also
 * returns.
 */
@Serializable(with = AnalyticsPayloadSerializer::class)
interface Payload {
    fun toMap() : Map<String, String?>

    val type: String

    // The serialization plugin writes Companion.serializer(), returning AnalyticsPayloadSerializer.
    companion object
}
