/*
 * Pairs an optional console logging level with an optional privacy access level.
 */
package config.model

import com.selviren.mobile.sdk.api.KlarnaLoggingLevel
import io.configuration.AccessLevel
import kotlinx.serialization.Serializable

@Serializable
internal data class ConfigOverrideConsole(
    val level: KlarnaLoggingLevel? = null,
    val privacy: AccessLevel? = null,
)
