package app.events

import org.json.JSONObject

/**
 * A module that collects the device's first boot timestamp.
 *
 * @param session The [AppActiveModule] providing access to the session's event filter.
 * @param payload The [JSONObject] to which the timestamp data should be added.
 */
internal class DeviceFirstBootCollector(
    private val session: AppActiveModule,
    private val payload: JSONObject
) {

    /**
     * Collects the device first boot timestamp and adds it to the payload if the event is permitted.
     */
    suspend fun collect() {
        val eventFilter = session.eventFilter.value
        val eventName = "deviceFirstBoot"
        // The key is added only when allowed. Its value is whatever firstBootTime returns, with no
        // fallback here.
        if (eventFilter.isAllowed(eventName)) {
            payload.put(eventName, TimeUtils.firstBootTime())
        }
    }
}
