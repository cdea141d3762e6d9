package parser

import notification.worker.NotificationWorkerData
import org.json.JSONObject

/**
 * Reads the answer of notification/update-status: an absent kill_feature reads as false, an absent
 * or null range_seconds as null (the worker then uses its default range).
 */
fun JSONObject.parseNotificationWorkerData(): NotificationWorkerData = NotificationWorkerData(
    killFeature = optBoolean("kill_feature", false),
    rangeSeconds = if (has("range_seconds") && !isNull("range_seconds")) getInt("range_seconds") else null,
)
