package logging.bridge

import analytics.AnalyticsEvent
import analytics2.LogLevel
import logging.event.LogEvent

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
 * Builds an entry from a name and description, without the level mapping used by toLogEntry.
 */
internal fun newLogEntry(name: String, description: String): LogEvent.Builder =
    LogEvent.create(name, description)
