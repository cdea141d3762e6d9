package app.amplitude.identify

import com.amplitude.core.events.BaseEvent as AnalyticsEvent
import com.amplitude.eventbridge.Event as IdentifyEvent

/**
 * Maps an `AnalyticsEvent` to an `IdentifyEvent` for the event bridge.
 */
fun AnalyticsEvent.toIdentifyEvent(): IdentifyEvent {
    // The identify event takes the event type and all property maps as they are, nulls included.
    return IdentifyEvent(
        eventType = this.eventType,
        eventProperties = this.eventProperties,
        userProperties = this.userProperties,
        groups = this.groups,
        groupProperties = this.groupProperties,
    )
}
