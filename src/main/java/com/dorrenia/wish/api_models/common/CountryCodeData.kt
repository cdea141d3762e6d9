/*
 * Describes countries by name, dialing code and ISO code, plus helpers that look entries up in a
 * list by ISO code.
 */
package com.dorrenia.wish.api_models.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CountryCodeData(
    val country: String,
    @SerialName("country_code") val countryCode: Int,
    @SerialName("iso_code") val isoCode: String
)

/**
 * CA, PR and US all map to 1, so this map cannot be inverted uniquely.
 */
fun defaultCountryCodesToNumberMap() = mapOf(
    "AU" to 61,
    "AT" to 43,
    "BE" to 32,
    "BR" to 55,
    "CA" to 1,
    "CL" to 56,
    "CZ" to 420,
    "DK" to 45,
    "EE" to 372,
    "FI" to 358,
    "FR" to 33,
    "DE" to 49,
    "HU" to 36,
    "IE" to 353,
    "IL" to 972,
    "IT" to 39,
    "LV" to 371,
    "LT" to 370,
    "MX" to 52,
    "NL" to 31,
    "NZ" to 64,
    "NO" to 47,
    "PL" to 48,
    "PT" to 351,
    "PR" to 1,
    "RO" to 40,
    "SG" to 65,
    "ES" to 34,
    "SE" to 46,
    "CH" to 41,
    "GB" to 44,
    "US" to 1,
)

/**
 * Returns the first match, ignoring any later duplicates, or null when none match.
 */
fun List<CountryCodeData>.findByIso(isoCode: String): CountryCodeData? {
    return this.find { it.isoCode == isoCode }
}

/**
 * Falls back to the first entry when no ISO code matches, so an empty list throws
 * IndexOutOfBoundsException.
 */
fun List<CountryCodeData>.getForCountryCode(countryCode: String): CountryCodeData {
    return this.findByIso(countryCode) ?: this[0]
}
