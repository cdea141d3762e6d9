/*
 * Amplitude event typed login_user_login_started, carrying no properties.
 */
package app.analytics2

class LoginStartedEvent : com.amplitude.core.events.BaseEvent() {
    init {
        eventType = "login_user_login_started"
    }
}
