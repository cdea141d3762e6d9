package app.events

import org.json.JSONObject

/** Device type injector. */
internal class DeviceTypeInjector(
    private val owner: DeviceEnvironment,
    private val payload: JSONObject,
) {
    suspend operator fun invoke() {
        val flags = owner.featureFlags.value
        if (flags.isAllowed("deviceType")) {
            // A null value makes org.json remove the key, so deviceType is never added.
            payload.put("deviceType", null)
        }
    }
}
