/*
 * Holds one serializable set of property overrides: nested console settings, analytics, three
 * boolean flags and an integer timeout.
 */
package config.model

import kotlinx.serialization.Serializable

/**
 * All fields default to null, so a decoded object carries only the overrides that were present.
 */
@Serializable
internal data class ConfigOverrideProperty(
    val console: ConfigOverrideConsole? = null,
    val analytics: MediaUtils? = null,
    val disabled: Boolean? = null,
    val signInWithKlarnaTokenizationTimeout: Int? = null,
    val appToAppHandoverDisabled: Boolean? = null,
    val authenticationBrowserDisabled: Boolean? = null,
)
