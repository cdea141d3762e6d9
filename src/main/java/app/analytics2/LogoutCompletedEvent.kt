/*
 * Amplitude event typed logout_user_logout_completed, carrying no properties.
 */
package app.analytics2

class LogoutCompletedEvent : com.amplitude.core.events.BaseEvent() {
    init {
        eventType = "logout_user_logout_completed"
    }
}
