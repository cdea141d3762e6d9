package app.events

import android.content.Context
import org.json.JSONObject

/**
 * A module for collecting the real display resolution of the device.
 *
 * @param session The [AppActiveModule] providing access to the session's event filter.
 * @param payload The [JSONObject] to which the resolution data should be added.
 * @param context The application context.
 */
internal class RealDisplayResolutionCollector(
    private val session: AppActiveModule,
    private val payload: JSONObject,
    private val context: Context
) {

    /**
     * Collects the real display resolution and adds it to the payload if the event is permitted.
     */
    suspend fun collect() {
        val eventFilter = session.eventFilter.value
        val eventName = "realDisplayResolution"
        if (eventFilter.isAllowed(eventName)) {
            // When the metrics are null, "FAILURE" is reported instead, so an allowed key is
            // always present.
            val displayMetrics = DeviceInfo.realDisplayMetrics(context)
            // The value is width then height in pixels, e.g. 1080 by 2400 gives "1080,2400".
            payload.put(
                eventName,
                if (displayMetrics != null) {
                    "${displayMetrics.widthPixels},${displayMetrics.heightPixels}"
                } else {
                    "FAILURE"
                }
            )
        }
    }
}
