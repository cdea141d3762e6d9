package config.model

import kotlinx.serialization.Serializable

/**
 * An app condition of a config override: the app's package name, its OS and the app versions it
 * applies to. A missing field matches any app.
 */
@Serializable
internal data class BuyerGuaranteeDialogs(
    val packageName: String? = null,
    val os: String? = null,
    val version: VersionRange? = null,
)
