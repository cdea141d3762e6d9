package payload

import analytics2.LogLevel
import app.util.DeviceInfo

/**
 * The event's own data: its name and level, the session and component it belongs to, and when it
 * was made.
 */
data class MetadataPayload(
    private val name: String,
    private val level: LogLevel,
    var sessionId: String?,
    private val componentId: String?,
    private val timestamp: String
) : Payload {

    override val type: String = "metadata"

    override fun toMap(): Map<String, String?> = mutableMapOf(
        "name" to name,
        "level" to level.name.lowercase(),
        "sessionId" to sessionId,
        "componentId" to componentId,
        "timestamp" to timestamp
    )

    companion object factory {
        fun create(name: String, level: LogLevel, sessionId: String?, componentId: String?) =
            MetadataPayload(name, level, sessionId, componentId, DeviceInfo.getTimestamp())
    }
}
