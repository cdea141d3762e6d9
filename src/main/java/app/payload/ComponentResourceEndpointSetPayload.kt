package app.payload

import com.selviren.mobile.sdk.api.KlarnaResourceEndpoint
import payload.Payload

/**
 * Component payload carrying a resource endpoint that was set.
 *
 * @property resourceEndpoint The [KlarnaResourceEndpoint] that was set.
 */
internal data class ComponentResourceEndpointSetPayload(
    val resourceEndpoint: KlarnaResourceEndpoint
) : Payload {

    /**
     * The resource endpoint is reported through toString(), while KlarnaComponentPayload reports
     * an endpoint through its alternative value.
     */
    override val type: String = "component"

    override fun toMap(): Map<String, String> {
        return mapOf(
            "resourceEndpoint" to resourceEndpoint.toString()
        )
    }
}
