/*
 * Serializable named group of Endpoint entries; both fields default to null, so either may be
 * absent.
 */
package config.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selviren.mobile.sdk.core.io.configuration.model.config.Urls")
data class Urls(
    val name: String? = null,
    val urls: ArrayList<Endpoint>? = null,
)
