/*
 * Carries a country's name and code as one kotlinx-serializable value.
 */
package com.dorrenia.wish.api_models.core.product

import kotlinx.serialization.Serializable

@Serializable
data class SizingSuggestionsCountrySpec(
    val name: String,
    val code: String
)
