package app.amplitude.identify

import com.amplitude.core.events.BaseEvent
import com.amplitude.eventbridge.Event

/**
 * Maps a `BaseEvent` to an `Event` for the event bridge.
 */
fun BaseEvent.toIdentifyEvent(): Event {
    // The identify event takes the event type and all property maps as they are, nulls included.
    return Event(
        eventType = this.eventType,
        eventProperties = this.eventProperties,
        userProperties = this.userProperties,
        groups = this.groups,
        groupProperties = this.groupProperties,
    )
}
