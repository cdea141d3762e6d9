/*
 * Amplitude event typed signup_create_account_started, carrying no properties.
 */
package app.analytics2

class SignupStartedEvent : com.amplitude.core.events.BaseEvent() {
    init {
        eventType = "signup_create_account_started"
    }
}
