/*
 * Amplitude event typed login_user_login_completed, whose one property is the login method.
 */
package app.analytics2

class LoginCompletedEvent(
    method: String
) : com.amplitude.core.events.BaseEvent() {
    init {
        eventType = "login_user_login_completed"
        eventProperties = sortedMapOf(
            "method" to method
        )
    }
}
