package config.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Localization settings.
 */
@Serializable
data class Localization(
    /**
     * Whether this locale is the default.
     * JSON key: `default`
     */
    @SerialName("default")
    val default: Boolean? = null,

    val locale: String? = null,

    val language: String? = null,

    val region: String? = null,

    val value: String? = null,
)
