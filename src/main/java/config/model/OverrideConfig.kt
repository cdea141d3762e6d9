package config.model

import kotlinx.serialization.Serializable

/**
 * One entry of the configuration's overrides: the properties it sets and the conditions (app, OS,
 * SDK version, integration) under which they apply.
 */
@Serializable
internal data class OverrideConfig(
    val condition: ConfigOverrideCondition? = null,
    val property: ConfigOverrideProperty? = null,
)
