package analytics

/** Logs a screen's page impression (the event its activity names in getPageImpression). */
object ImpressionLogger {
    @JvmStatic
    fun log(pageImpression: EventLogger.TrackingEvent) {
        EventLogger.logEventType(pageImpression)
    }
}
