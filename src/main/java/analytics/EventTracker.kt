package analytics

class EventTracker {
    companion object {
        /**
         * Delegates to the helper with EventLogger as the logger.
         */
        fun track(eventId: EventLogger.TrackingEvent) {
            EventTrackerHelper.track(EventLogger, eventId)
        }
    }
}
