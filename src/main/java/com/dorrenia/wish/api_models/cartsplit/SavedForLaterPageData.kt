/*
 * A decoded page of saved-for-later items plus an optional next_id string.
 */
package com.dorrenia.wish.api_models.cartsplit

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing keys yield an empty list and null.
 */
@Serializable
data class SavedForLaterPageData(
    @SerialName("items") val items: List<SavedForLaterItem> = emptyList(),
    @SerialName("next_id") val nextId: String? = null,
)
