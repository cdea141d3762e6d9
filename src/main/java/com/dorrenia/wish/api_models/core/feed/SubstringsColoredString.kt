/*
 * Serializable pairing of a source string with substrings, colors and a start index; nothing here
 * applies the colors.
 */
package com.dorrenia.wish.api_models.core.feed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only source_string is required; absent lists decode as empty and start_index as 0.
 */
@Serializable
data class SubstringsColoredString (
    @SerialName("source_string")
    val sourceString: String,
    @SerialName("substrings_to_color")
    val substringsToColor: List<String> = emptyList(),
    @SerialName("start_index")
    val startIndex: Int = 0,
    @SerialName("colors")
    val colors: List<String> = emptyList(),
)
