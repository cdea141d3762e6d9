package app.events

import android.content.Context
import org.json.JSONObject

/** App version injector. */
internal class AppVersionInjector(
    private val owner: DeviceEnvironment,
    private val payload: JSONObject,
    private val context: Context,
) {
    suspend operator fun invoke() {
        val flags = owner.featureFlags.value
        if (flags.isAllowed("appVer")) {
            // The version comes from the shared AppVersionInfo instance, only if appVer is
            // allowed.
            payload.put("appVer", AppVersionInfo.instance.getVersion(context))
        }
    }
}
