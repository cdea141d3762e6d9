package app.events

import android.content.Context
import org.json.JSONObject

/**
 * A module that collects information about secondary displays connected to the device.
 *
 * @param session The [AppActiveModule] providing access to the session's event filter.
 * @param payload The [JSONObject] to which the secondary display data should be added.
 * @param context The application context.
 */
internal class SecondaryDisplaysCollector(
    private val session: AppActiveModule,
    private val payload: JSONObject,
    private val context: Context
) {

    /**
     * Collects secondary display information and adds it to the payload if the event is permitted.
     */
    suspend fun collect() {
        // The filter is read once per call, so a filter change applies from the next collect.
        val eventFilter = session.eventFilter.value
        val eventName = "secondaryDisplays"
        // A filtered-out name leaves no key in the payload, not an empty value.
        if (eventFilter.isAllowed(eventName)) {
            payload.put(eventName, DeviceInfo.secondaryDisplays(context))
        }
    }
}
