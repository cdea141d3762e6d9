package com.dorrenia.wish.api_models.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All three keys are required, and country_code must decode as an integer.
 */
@Serializable
data class CountryCodeData(
    val country: String,
    @SerialName("country_code") val countryCode: Int,
    @SerialName("iso_code") val isoCode: String
)
