/*
 * Wraps one optional safety_net string, carried as the hardware_checks field of EncryptedPayload.
 */
package domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.getbouncer.scan.payment.verify.crypto.domain.HardwareChecks")
data class HardwareChecks(
    @SerialName("safety_net") val safetyNet: String?,
)
