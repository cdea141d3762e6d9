/*
 * Collects the lists of app, OS, SDK and integration overrides that a config condition can carry,
 * for kotlinx serialization.
 */
package config.model

import kotlinx.serialization.Serializable

/**
 * Every list and every element is nullable, and the null defaults let decoding accept objects that
 * omit any key.
 */
@Serializable
internal data class ConfigOverrideCondition(
    val appOverrides: ArrayList<BuyerGuaranteeDialogs?>? = null,
    val osOverrides: ArrayList<OsOverride?>? = null,
    val sdkOverrides: ArrayList<SdkOverride?>? = null,
    val integrationOverrides: ArrayList<String?>? = null,
)
