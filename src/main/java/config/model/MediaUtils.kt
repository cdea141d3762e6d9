package config.model

import app.endpoint.EndPointUrl
import kotlinx.serialization.Serializable

/**
 * The analytics part of a config override: which integrations may send events, which may not, and
 * the endpoint events go to instead of the default one.
 */
@Serializable
internal data class MediaUtils(
    val allowedIntegrations: List<String>? = null,
    val disabledIntegrations: List<String>? = null,
    val endpoint: EndPointUrl? = null,
)
