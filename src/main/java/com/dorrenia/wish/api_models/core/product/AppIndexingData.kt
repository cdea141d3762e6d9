/*
 * Serializable indexing record; all four strings default to null when absent, and the snake_case
 * keys map to camelCase properties.
 */
package com.dorrenia.wish.api_models.core.product

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AppIndexingData(
    @SerialName("app_uri")
    val appUri: String? = null,
    val title: String? = null,
    val type: String? = null,
    @SerialName("web_url")
    val webUrl: String? = null,
)
