/*
 * Pairs an optional currency with an optional country list for kotlinx.serialization; absent
 * fields default to null.
 */
package config.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selviren.mobile.sdk.core.io.configuration.model.config.CurrencyCountryCombo")
internal class CurrencyCountryCombo(
    val currency: String? = null,
    val countries: List<String>? = null
)
