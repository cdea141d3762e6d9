package app.events

import android.os.Build
import org.json.JSONObject

/** OS build injector. */
internal class OsBuildInjector(
    private val owner: DeviceEnvironment,
    private val payload: JSONObject,
) {
    suspend operator fun invoke() {
        val flags = owner.featureFlags.value
        if (flags.isAllowed("osBuild")) {
            // Build.ID is written only when osBuild is allowed.
            payload.put("osBuild", Build.ID)
        }
    }
}
