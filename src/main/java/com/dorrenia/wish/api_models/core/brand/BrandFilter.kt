package com.dorrenia.wish.api_models.core.brand

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The target of a brand notification (mobile target type 8): the brand query whose feed it opens.
 */
@Serializable
data class BrandFilter(
    @SerialName("query")
    val query: String,
)
