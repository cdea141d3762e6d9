/*
 * Builds an identify event whose properties hold only the arguments actually given. Every argument
 * defaults to null. Each non-null one becomes a pair under its snake_case key, and listOfNotNull
 * drops the nulls before the pairs are spread into a sorted map.
 */
package app.analytics2

class IdentifyEvent(
    emailNotificationEnabled: Boolean? = null,
    gender: String? = null,
    loggedIn: Boolean? = null,
    pushNotificationEnabled: Boolean? = null,
    sessionReferringUrl: String? = null,
    smsNotificationEnabled: Boolean? = null,
    totalOrders: String? = null,
    utmCampaign: String? = null,
    utmContent: String? = null,
    utmMedium: String? = null,
    utmSource: String? = null
) : com.amplitude.core.events.BaseEvent() {
    init {
        // The type comes from EventType, so it is the reserved identify string rather than a
        // custom name.
        eventType = EventType.Identify.value
        // IdentifyEvent(loggedIn = true, utmSource = "ad") yields {logged_in=true, utm_source=ad},
        // with keys in sorted order. With no arguments the map is empty, not null.
        eventProperties = sortedMapOf(*listOfNotNull(
            emailNotificationEnabled?.let {
                "email_notification_enabled" to it
            },
            gender?.let {
                "gender" to it
            },
            loggedIn?.let {
                "logged_in" to it
            },
            pushNotificationEnabled?.let {
                "push_notification_enabled" to it
            },
            sessionReferringUrl?.let {
                "session_referring_url" to it
            },
            smsNotificationEnabled?.let {
                "sms_notification_enabled" to it
            },
            totalOrders?.let {
                "total_orders" to it
            },
            utmCampaign?.let {
                "utm_campaign" to it
            },
            utmContent?.let {
                "utm_content" to it
            },
            utmMedium?.let {
                "utm_medium" to it
            },
            utmSource?.let {
                "utm_source" to it
            }
        ).toTypedArray())
    }
}
