/*
 * Holds a required title text spec and an optional merchant country code, read from snake_case
 * JSON keys.
 */
package com.dorrenia.wish.api_models.pdp.refresh

import com.dorrenia.wish.api_models.common.TextSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * If merchant_country_code is absent from the JSON, it decodes as null.
 */
@Serializable
data class MerchantShippingInfoSpec(
    @SerialName("title_text_spec")
    val titleTextSpec: TextSpec,
    @SerialName("merchant_country_code")
    val merchantCountryCode: String? = null,
)
