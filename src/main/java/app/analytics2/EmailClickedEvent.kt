/*
 * Amplitude event typed growth_email_clicked, carrying no properties.
 */
package app.analytics2

class EmailClickedEvent : com.amplitude.core.events.BaseEvent() {
    init {
        eventType = "growth_email_clicked"
    }
}
