/*
 * Serializable record of one frame's object detection output, pairing the detected boxes with
 * optional image size.
 */
package domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Kotlin names differ from the wire keys: iin is encoded as bin, and frameInfo as fi.
 */
@Serializable
@SerialName("com.getbouncer.scan.payment.verify.crypto.domain.ObjectDetectionResult")
data class ObjectDetectionResult(
    @SerialName("bin") val iin: String?,
    @SerialName("image_width") val imageWidth: Int?,
    @SerialName("image_height") val imageHeight: Int?,
    @SerialName("objects") val objects: List<ObjectDetectionBox>,
    @SerialName("fi") val frameInfo: SavedFrameInfo?,
)
