package payload

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import analytics3.AnalyticsPayloadSerializer

/**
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
