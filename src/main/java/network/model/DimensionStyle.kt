package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An element's size: width and height with their bounds, and an aspect ratio. Every property
 * defaults to null, so an empty object deserializes.
 */
@Serializable
@SerialName("com.raltetia.network.model.DimensionStylingProperties")
data class DimensionStyle(
    val minWidth: Float? = null,
    val maxWidth: Float? = null,
    val width: DimensionWidthValue? = null,
    val minHeight: Float? = null,
    val maxHeight: Float? = null,
    val height: Height? = null,
    val aspectRatio: Float? = null,
)
