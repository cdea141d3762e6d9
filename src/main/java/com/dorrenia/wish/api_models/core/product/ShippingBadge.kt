/*
 * Decoded shipping badge whose four string fields are all required, so a missing key, image_url
 * included, fails decoding.
 */
package com.dorrenia.wish.api_models.core.product

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ShippingBadge(
    val title: String,
    val subtitle: String,
    val color: String,
    @SerialName("image_url")
    val imageUrl: String
)
