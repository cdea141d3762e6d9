package app.events

import android.content.Context
import org.json.JSONObject

class SpeechDataPoint(val voiceHash: String) : BaseEvent(ModuleType.SPEECH_DATA), Collectible {
    override fun requiresConfig(): Boolean = CollectorDefaults.isAvailable(this)
    override fun postProcess(): Boolean = EventDispatchUtil.isDuplicate(this)
    /**
     * Fixed at true for every instance.
     */
    override val shouldCollect: Boolean = true

    public override suspend fun performCollection(context: Context) {
        // Only the supplied hash is stored; no audio is read here.
        properties.put("hash", voiceHash)
    }

    override fun toPayload(): JSONObject = EventDispatchUtil.buildPayload(this)
}
