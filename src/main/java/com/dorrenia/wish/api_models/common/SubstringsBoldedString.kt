/*
 * Models a serialized string together with the substrings of it that should be bolded.
 */
package com.dorrenia.wish.api_models.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only source_string must be present; the other fields fall back to defaults when absent.
 */
@Serializable
data class SubstringsBoldedString(
    @SerialName("source_string")
    val sourceString: String,
    @SerialName("substrings_to_bold")
    val substringsToBold: List<String> = emptyList(),
    @SerialName("start_index")
    val startIndex: Int = 0,
)
