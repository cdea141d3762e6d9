/*
 * Serializable image reference; image_url, width and height are required, while an absent
 * dark_mode_image_url decodes to null.
 */
package com.dorrenia.wish.api_models.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ImageSpec(
    @SerialName("image_url") val imageUrl: String,
    val width: Int,
    val height: Int,
    @SerialName("dark_mode_image_url") val darkModeImageUrl: String? = null
)
