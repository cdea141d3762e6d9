package buildinfo

import com.amplitude.core.events.BaseEvent

/**
 * An Amplitude event that its subclasses describe by name and properties: eventName is the
 * event's type and properties are its event properties.
 */
open class AnalyticsEvent : BaseEvent() {
    var eventName: String
        get() = eventType
        set(value) {
            eventType = value
        }

    var properties: Map<String, Any?>?
        get() = eventProperties
        set(value) {
            eventProperties = value?.toMutableMap()
        }
}
