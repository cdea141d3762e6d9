/*
 * Serializable detection box with a confidence score and an integer label.
 */
package domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The properties left and top serialize as x_min and y_min, so a box is stored as its minimum
 * corner plus width and height.
 */
@Serializable
@SerialName("com.getbouncer.scan.payment.verify.crypto.domain.ObjectDetectionBox")
data class ObjectDetectionBox(
    @SerialName("x_min") val left: Float,
    @SerialName("y_min") val top: Float,
    @SerialName("width") val width: Float,
    @SerialName("height") val height: Float,
    @SerialName("confidence") val confidence: Float,
    @SerialName("label") val label: Int,
)
