package config.model

import app.endpoint.EndPointUrl
import com.selviren.mobile.sdk.api.ConfigIdentifier
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One URL of a config entry, for one endpoint alternative, environment and region; a missing key
 * matches any.
 */
@Serializable
@SerialName("com.selviren.mobile.sdk.core.io.configuration.model.config.endpoints.Endpoint")
data class Endpoint(
    val alternative: Int? = null,
    val environment: String? = null,
    val region: String? = null,
    val endpoint: EndPointUrl? = null,
)

/**
 * The first endpoint that matches all three keys, or null.
 */
fun findEndpoint(
    endpoints: List<Endpoint>,
    alternative: Int?,
    environment: ConfigIdentifier?,
    region: ConfigIdentifier?
): Endpoint? = endpoints.firstOrNull {
    (it.alternative == null || it.alternative == alternative) &&
        (it.environment == null || it.environment == environment?.value) &&
        (it.region == null || it.region == region?.value)
}
