package action

import analytics2.EventSink
import logging.bridge.LogEventMapper
import payload.ActionPayload

internal interface ActionController {
    val analyticsLoggerDelegate: EventSink?

    // Does nothing when analyticsLoggerDelegate is null; the event carries the action name as its payload.
    fun reportMissingController(errorMessage: String, action: String) {
        analyticsLoggerDelegate?.send(
            LogEventMapper.newLogEntry("actionHandlerMissingController", errorMessage)
                .addPayload(ActionPayload(action))
        )
    }
}
