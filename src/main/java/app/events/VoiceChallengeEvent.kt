package app.events

import android.content.Context
import org.json.JSONObject

internal class VoiceChallengeEvent(
    private val challenge: String,
) : BaseEvent(ModuleType.VOICE_CHALLENGE), Collectible {
    /**
     * Marks this event as needing remote config.
     */
    override val requiresConfig = true

    override fun isValid(): Boolean = isValid(this)

    override fun shouldRetry(): Boolean = shouldRetry(this)

    override suspend fun performCollection(context: Context) {
        // Only the challenge string is recorded, under "challenge".
        this.properties.put("challenge", this.challenge)
    }

    override fun toJson(): JSONObject = buildJson(this)
}
