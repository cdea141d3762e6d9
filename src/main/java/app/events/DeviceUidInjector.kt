package app.events

import android.content.Context
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

/** Device UID injector. */
internal class DeviceUidInjector(
    private val owner: DeviceEnvironment,
    private val payload: JSONObject,
    private val context: Context,
) {
    suspend operator fun invoke() {
        val flags = owner.featureFlags.value
        if (flags.isAllowed("deviceUID")) {
            // The UID lookup gets an IO-dispatcher scope, and is written only if deviceUID is
            // allowed.
            payload.put("deviceUID", DeviceUidProvider.getDeviceUid(context, DispatcherProvider.scope(Dispatchers.IO)))
        }
    }
}
