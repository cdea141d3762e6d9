package logging.bridge

import analytics2.AnalyticsEvent
import analytics2.LogLevel
import analytics3.AnalyticsEvent as LogEvent

/**
 * The when has no else branch, so adding a LogLevel value stops this compiling until it is mapped
 * here.
 */
internal fun toLogEntry(event: AnalyticsEvent): LogEvent.Builder =
    when (event.level) {
        LogLevel.Debug -> LogEvent.debug(event.message)
        LogLevel.Info -> LogEvent.info(event.message)
        LogLevel.Error -> LogEvent.error(event.message)
    }

/**
 * Builds an error entry from a name and description, without the level mapping used by toLogEntry.
 */
internal fun newLogEntry(name: String, description: String): LogEvent.Builder =
    LogEvent.error(name).withError(name, description)

/** The same two builders for callers that name the mapper; create is newLogEntry. */
object LogEventMapper {
    @JvmStatic
    fun toLogEntry(event: AnalyticsEvent): LogEvent.Builder = logging.bridge.toLogEntry(event)

    @JvmStatic
    fun newLogEntry(name: String, description: String): LogEvent.Builder = logging.bridge.newLogEntry(name, description)

    @JvmStatic
    fun create(name: String, description: String): LogEvent.Builder = newLogEntry(name, description)
}
