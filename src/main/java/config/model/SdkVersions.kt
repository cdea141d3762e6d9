/*
 * Serializable wrapper holding an optional Android SdkVersion under a fixed serial name.
 */
package config.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selviren.mobile.sdk.core.io.configuration.model.config.SdkVersions")
data class SdkVersions(
    val android: SdkVersion?,
)
