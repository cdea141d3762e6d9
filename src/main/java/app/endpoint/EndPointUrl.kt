/*
 * Serializable endpoint address whose scheme, host and path are all optional; toUrl joins them
 * into a URL.
 */
package app.endpoint

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selviren.mobile.sdk.core.io.configuration.model.config.endpoints.EndPointUrl")
data class EndPointUrl(val scheme: String? = null, val host: String? = null, val path: String? = null)
