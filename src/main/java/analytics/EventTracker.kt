package analytics

class EventTracker {
    companion object {
        /**
         * Delegates to the helper with EventLogger as the logger.
         */
        fun track(eventId: EventLogger.TrackingEvent) {
            EventTrackerHelper.track(EventLogger, eventId)
        }

        /** Sends the event only the first time on this install. */
        fun logFirstTimeEvent(eventId: EventLogger.TrackingEvent) {
            EventLogger.trackEventOnce(eventId, null)
        }
    }
}
