package config.model

import kotlinx.serialization.Serializable

/**
 * The config's console logging settings, as the level and access level names.
 */
@Serializable
internal data class DebugToggles(
    val loggingLevels: LoggingLevels? = null,
) {
    @Serializable
    internal data class LoggingLevels(
        val loggingLevel: String? = null,
        val accessLevel: String? = null,
    )
}
