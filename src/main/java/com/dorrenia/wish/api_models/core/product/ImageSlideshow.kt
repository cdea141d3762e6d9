/*
 * Describes an image slideshow decoded from JSON.
 */
package com.dorrenia.wish.api_models.core.product

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails without id; an absent loop becomes true, and absent slides become null.
 */
@Serializable
data class ImageSlideshow(
    @SerialName("id")
    val id: String,
    @SerialName("loop")
    val loop: Boolean = true,
    @SerialName("slides")
    val slides: List<ImageSlideshowSlide>? = null,
)
