package payload

import kotlinx.serialization.KSerializer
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

    companion object {

        fun serializer(): KSerializer<Payload> = AnalyticsPayloadSerializer()

    }
}
