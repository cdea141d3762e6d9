package action

import analytics2.EventSink
import logging.bridge.LogEventMapper
import payload.ActionPayload

interface ActionController {
    val controller2: EventSink?

    object ActionControllerHelper {
        // Does nothing when controller2 is null; the event carries the action name as its payload.
        fun reportMissingController(actionController: ActionController, errorMessage: String, action: String) {
            actionController.controller2?.send(
                LogEventMapper.newLogEntry("actionHandlerMissingController", errorMessage)
                    .addPayload(ActionPayload(action))
            )
        }
    }
}
