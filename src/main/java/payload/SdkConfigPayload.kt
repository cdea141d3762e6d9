package payload

/**
 * The version of the remote config the SDK runs with; null before a config is loaded.
 */
data class SdkConfigPayload(private val version: String?) : Payload {

    override val type: String = "sdkConfig"

    override fun toMap(): Map<String, String?> = mutableMapOf("version" to version)

    companion object factory {
        fun create(version: String?) = SdkConfigPayload(version)
    }
}
