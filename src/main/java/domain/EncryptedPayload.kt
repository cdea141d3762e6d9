/*
 * Defines a kotlinx.serialization record that bundles one scan's identifiers, device, app, card,
 * result, stats, timestamp, hardware checks and model versions under snake_case keys.
 */
package domain

import info.App
import info.Device
import info.Stats
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The fixed SerialName keeps the serialized type name unchanged if the class moves; instanceId,
 * scan and stats are never null.
 */
@Serializable
@SerialName("com.getbouncer.scan.payment.verify.crypto.domain.EncryptedPayload")
data class EncryptedPayload(
    @SerialName("instance_id") val instanceId: String,
    @SerialName("scan_id") val scanId: String?,
    @SerialName("device") val device: Device?,
    @SerialName("card_challenged") val challengedCard: ChallengedCard?,
    @SerialName("app") val app: App?,
    @SerialName("scan") val scan: ScanResult,
    @SerialName("stats") val stats: Stats,
    @SerialName("timestamp_ms") val timestampMs: Long,
    @SerialName("hardware_checks") val hardwareChecks: HardwareChecks,
    @SerialName("model_versions") val modelVersions: List<ModelVersion>,
)
