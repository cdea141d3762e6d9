/*
 * Routes bridge action messages for "getCyveTo". Each received message is first logged as an
 * analytics event. The handler is then asked for the feature data, the message is marked handled,
 * and a "getCyveToResponse" reply is sent through the sender. The handler's Result picks the
 * reply: success carries the features encoded with lenient JSON, and failure logs an error and
 * carries "[]".
 */
package cyveto

import action.ActionHandler
import action.ActionMessage
import action.ActionMessageHandler
import analytics2.AnalyticsEvent
import analytics2.EventSink
import logging.bridge.toLogEntry
import api.features.GetCyveToResponse
import app.logging.errorFrom
import app.util.JsonHelper
import app.util.WeakReferenceDelegate
import kotlinx.serialization.encodeToString
import payload.ActionMessagePayload

internal class CyveToActionMessenger(
    private val actionHandler: CyveToActionHandler, analyticsLoggerDelegate: EventSink?
) : ActionHandler {

    /**
     * Keep a weak reference on the analytics logger delegate.
     */
    override val analyticsLoggerDelegate: EventSink? by WeakReferenceDelegate(analyticsLoggerDelegate)

    /**
     * Must match the action that handleMessage dispatches, or accepted messages would only be
     * logged as unexpected.
     */
    override fun canHandle(action: String): Boolean =
        action == "getCyveTo"

    /**
     * This method is called when a message is received through the bridge from JavaScript.
     *
     * It will try to run the appropriate handler.
     *
     * @param message The [ActionMessage] received.
     * @param sender [ActionMessageHandler] that can respond to the current message.
     */
    override fun handleMessage(message: ActionMessage, sender: ActionMessageHandler) {
        // Runs before the action check, so unexpected actions are recorded in analytics too.
        dispatch(
            AnalyticsEvent.ACTION_MESSAGE_RECEIVED.toLogEntry()
                .addPayload(ActionMessagePayload.create(message))
        )

        when (message.action) {
            "getCyveTo" -> handleGetCyveToMessage(
                message, sender
            )

            else -> {
                // No reply is sent for unknown actions, so the sender gets no response.
                errorFrom(
                    "CyveToActionMessenger.handleMessage(): Failed to handle unexpected message action: ${message.action}"
                )
            }
        }
    }

    private fun handleGetCyveToMessage(message: ActionMessage, sender: ActionMessageHandler) {
        // The handler returns a failure when its controller is gone, and it never throws for that
        // case.
        val response = actionHandler.handleGetCyveToRequest()
        // The handled notice goes out before the response, after the handler has returned.
        sendHandledMessage(message)
        sendCyveToResponse(response, message, sender)
    }

    internal fun sendCyveToResponse(
        response: Result<GetCyveToResponse>,
        request: ActionMessage,
        sender: ActionMessageHandler,
    ) {
        // The payload always has one "features" key holding a string, so failure still yields an
        // empty JSON array.
        respond(
            request,
            "getCyveToResponse",
            response.fold(
                onSuccess = {
                    val featuresAsJson = JsonHelper.lenientJson.encodeToString(it.cyveTo)
                    mapOf("features" to featuresAsJson)
                },
                onFailure = {
                    errorFrom(
                        "CyveToActionMessenger.sendCyveToResponse(): Got a failure result from CyveToActionHandler.handleGetCyveToRequest() with error ${it.message}"
                    )
                    mapOf("features" to "[]")
                }
            ),
            sender
        )
    }
}
