/*
 * Serializable named text entry with its localizations and placeholders; every field defaults to
 * null, so any may be absent from input.
 */
package config.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selviren.mobile.sdk.core.io.configuration.model.config.TextItem")
data class TextItem(
    val name: String? = null,
    val localizations: ArrayList<Localization>? = null,
    val placeholders: ArrayList<String>? = null,
)
