/*
 * Initial state of a sizing-suggestions section, decoded from snake_case JSON keys: titles,
 * country and size options, the selected country, and fallback texts.
 */
package com.dorrenia.wish.api_models.core.product

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails when any of these keys is absent.
 */
@Serializable
data class SizingSuggestionsInitialStateSpec(
    @SerialName("section_title") val sectionTitle: String,
    @SerialName("picker_title") val pickerTitle: String,
    @SerialName("country_options") val countryOptions: List<SizingSuggestionsCountrySpec>,
    @SerialName("selected_country") val selectedCountry: String,
    @SerialName("size_options") val sizeOptions: List<SizingSuggestionsSizeSpec>,
    @SerialName("unselected_size_text") val unselectedSizeText: String,
    @SerialName("default_suggestion_text") val defaultSuggestionText: String,
)
