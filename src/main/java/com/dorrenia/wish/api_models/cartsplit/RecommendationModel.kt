/*
 * One decoded recommendation section with a title and product tiles.
 */
package com.dorrenia.wish.api_models.cartsplit

import com.dorrenia.wish.api_models.common.ProductTileV2
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so every key, view_all included, must appear in the JSON.
 */
@Serializable
data class RecommendationModel(
    val title: String,
    val products: List<ProductTileV2>,
    @SerialName(value = "view_all")
    val viewAll: Boolean,
    val module: String
)
