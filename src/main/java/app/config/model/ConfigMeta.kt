package app.config.model

import kotlinx.serialization.Serializable

/**
 * The config file's header: the version of the configuration it carries.
 */
@Serializable
internal data class ConfigMeta(
    val version: String? = null,
)
