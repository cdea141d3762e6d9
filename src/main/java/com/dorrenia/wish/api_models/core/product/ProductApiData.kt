/*
 * Pairs optional app-indexing data with an optional product, both null when missing from JSON.
 */
package com.dorrenia.wish.api_models.core.product

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProductApiData(
    @SerialName("app_indexing_data")
    val appIndexingData: AppIndexingData? = null,
    val contest: Product? = null
)
