/*
 * Records per-frame classifier flags and confidence scores that accompany a saved frame.
 */
package domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys differ from names: hasPan is sent as ocr.
 */
@Serializable
@SerialName("com.getbouncer.scan.payment.verify.crypto.domain.SavedFrameInfo")
data class SavedFrameInfo(
    @SerialName("ocr") val hasPan: Boolean,
    @SerialName("uxPan") val panConfidence: Float,
    @SerialName("uxNoPan") val noPanConfidence: Float,
    @SerialName("uxNoCard") val noCardConfidence: Float
)
