/*
 * Turns incoming "shareFile" action messages into ShareRequest objects, runs them through
 * ShareFileActionHandler inside the given coroutine scope, and answers the sender with a
 * "shareFileResponse" message. Each message is first logged as an analytics event. A missing or
 * blank dataUri is rejected at once, without reaching the handler. A successful or failed Result
 * becomes a flat string map for the response.
 */
package sharefile

import action.ActionHandler
import action.ActionMessage
import action.ActionMessageHandler
import analytics2.AnalyticsEvent
import analytics2.EventSink
import app.logging.errorFrom
import app.util.WeakReferenceDelegate
import app.util.failureFromMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.bridge.toLogEntry
import payload.ActionMessagePayload
import request.ShareRequest

internal class ShareFileActionMessenger(
    private val actionHandler: ShareFileActionHandler,
    analyticsLoggerDelegate: EventSink?,
    val coroutineScope: CoroutineScope
) : ActionHandler {
    override val analyticsLoggerDelegate by WeakReferenceDelegate(analyticsLoggerDelegate)
    override fun canHandle(action: String): Boolean = action == "shareFile"

    override fun handleMessage(message: ActionMessage, sender: ActionMessageHandler) {
        // This logging happens before the action is checked, so messages with unexpected actions
        // still produce an ACTION_MESSAGE_RECEIVED event.
        dispatch(
            AnalyticsEvent.ACTION_MESSAGE_RECEIVED.toLogEntry()
                .addPayload(ActionMessagePayload.factory.create(message))
        )

        if (message.action == "shareFile") {
            handleShareFileRequest(message, sender)
        } else {
            errorFrom(
                this,
                "ShareFileActionMessenger.handleMessage(): Failed to handle unexpected" +
                    " message action: ${message.action}"
            )
        }
    }

    /**
     * Maps the Result to response params: success gives {"success":"true"}, and a failure with
     * message "X" gives {"success":"false","message":"X"}.
     */
    private fun sendResponse(
        result: Result<Unit>,
        message: ActionMessage,
        sender: ActionMessageHandler
    ) {
        // A failure's message may be null when its exception carries none; it is sent as empty.
        val params = result.fold(
            onSuccess = { mapOf("success" to "true") },
            onFailure = { mapOf("success" to "false", "message" to it.message.orEmpty()) }
        )

        respond(message, "shareFileResponse", params, sender)
    }

    private fun handleShareFileRequest(
        message: ActionMessage,
        sender: ActionMessageHandler
    ) {
        val dataUri = message.params["dataUri"]

        // Null, "" and whitespace-only values such as "  " all fail this check. The sender still
        // gets a failure response, so it is not left waiting.
        if (dataUri.isNullOrBlank()) {
            sendInvalidMessage("'dataUri' parameter is required but it's null or blank.", message)
            sendResponse(
                result = failureFromMessage(
                    message = "'dataUri' parameter is required but it's null or blank."
                ),
                message = message,
                sender = sender
            )
            return
        }

        // fileName is optional, and a null value is passed through unchanged to ShareRequest.
        val fileName = message.params["fileName"]

        val request = ShareRequest(
            fileName = fileName,
            dataUri = dataUri
        )

        // The share runs asynchronously in coroutineScope, so handleMessage returns before any
        // response is sent. The handled notice always comes before the response, and both arrive
        // only after the handler finishes.
        coroutineScope.launch {
            val result = actionHandler.handleShareFile(request = request)

            sendHandledMessage(message)

            sendResponse(
                result = result,
                message = message,
                sender = sender
            )
        }
    }
}
