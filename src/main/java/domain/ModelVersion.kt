/*
 * Describes one model in the model_versions list of EncryptedPayload: its name, version string,
 * integer framework version and whether it loaded successfully.
 */
package domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.getbouncer.scan.payment.verify.crypto.domain.ModelVersion")
data class ModelVersion(
    @SerialName("name") val name: String,
    @SerialName("version") val version: String,
    @SerialName("framework_version") val frameworkVersion: Int,
    @SerialName("loaded_successfully") val loadedSuccessfully: Boolean,
)
