package analytics

/** Sends a tracking event through the logger it is handed. */
object EventTrackerHelper {
    fun track(logger: EventLogger, eventId: EventLogger.TrackingEvent) {
        logger.logEventType(eventId)
    }
}
