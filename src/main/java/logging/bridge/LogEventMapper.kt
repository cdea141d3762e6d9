package logging.bridge

import analytics2.AnalyticsEvent
import analytics2.LogLevel
import analytics3.AnalyticsEvent as LogEvent

/**
 * The when has no else branch, so adding a LogLevel value stops this compiling until it is mapped
 * here.
 */
internal fun AnalyticsEvent.toLogEntry(): LogEvent.Builder =
    when (level) {
        LogLevel.Debug -> LogEvent.debug(message)
        LogLevel.Info -> LogEvent.info(message)
        LogLevel.Error -> LogEvent.error(message)
    }

/**
 * Builds an error entry from a name and description, without the level mapping used by toLogEntry.
 */
internal fun newLogEntry(name: String, description: String): LogEvent.Builder =
    LogEvent.error(name).withError(name, description)

/** The same two builders for callers that name the mapper; create is newLogEntry. */
internal object LogEventMapper {
    @JvmStatic
    fun toLogEntry(event: AnalyticsEvent): LogEvent.Builder = event.toLogEntry()

    @JvmStatic
    fun newLogEntry(name: String, description: String): LogEvent.Builder = logging.bridge.newLogEntry(name, description)

    @JvmStatic
    fun create(name: String, description: String): LogEvent.Builder = newLogEntry(name, description)
}
