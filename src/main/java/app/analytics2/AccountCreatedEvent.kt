/*
 * Amplitude event typed signup_account_created, whose one property is the given method.
 */
package app.analytics2

class AccountCreatedEvent(
    method: String
) : com.amplitude.core.events.BaseEvent() {
    init {
        eventType = "signup_account_created"
        eventProperties = sortedMapOf(
            "method" to method
        )
    }
}
