/*
 * Bundles one scan's outcome: a recognition result plus per-frame object and screen detection
 * lists.
 */
package domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.getbouncer.scan.payment.verify.crypto.domain.ScanResult")
data class ScanResult(
    @SerialName("ocr_result") val ocr: OcrResult?,
    @SerialName("obj_frames") val objectDetection: List<ObjectDetectionResult>?,
    @SerialName("scr_frames") val screenDetection: List<ScreenDetectionResult>?,
) {
    /**
     * The empty companion allows extensions callable as ScanResult.someFunction().
     */
    companion object
}
