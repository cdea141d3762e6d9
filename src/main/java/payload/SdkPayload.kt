package payload

import app.component.Integration
import app.features.ApiFeature
import app.host.ModuleProvider
import app.util.DeviceInfo

/**
 * The SDK that sends the event: its version, the integration it serves and its enabled features.
 */
internal data class SdkPayload(
    private val version: String,
    private val integration: String?,
    private val features: String
) : Payload {

    override val type: String = "sdk"

    override fun toMap(): Map<String, String?> = mutableMapOf(
        "version" to version,
        "integration" to integration,
        "features" to features
    )

    companion object factory {
        fun create(dependencyContainer: ModuleProvider?, integration: Integration?, features: List<ApiFeature>) =
            SdkPayload(
                DeviceInfo.getSdkVersion(),
                integration?.name?.value,
                features.filter { it.enabled }.joinToString(",") { "${it.name}:${it.version}" }
            )
    }
}
