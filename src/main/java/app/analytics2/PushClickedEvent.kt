/*
 * Amplitude event typed growth_push_clicked, carrying no properties.
 */
package app.analytics2

class PushClickedEvent : com.amplitude.core.events.BaseEvent() {
    init {
        eventType = "growth_push_clicked"
    }
}
