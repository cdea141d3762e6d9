/*
 * Serializable override entry pairing an optional OS name with an optional version range, both
 * null when absent.
 */
package config.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selviren.mobile.sdk.core.io.configuration.model.config.SdkOverride")
data class SdkOverride(
    val os: String? = null,
    val version: VersionRange? = null,
)
