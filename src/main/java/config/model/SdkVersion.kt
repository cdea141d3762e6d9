/*
 * Serializable holder of one nullable version name; it has no default, so with default settings
 * decoding requires the key even though null is allowed.
 */
package config.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selviren.mobile.sdk.core.io.configuration.model.config.SdkVersion")
data class SdkVersion(
    val versionName: String?,
)
