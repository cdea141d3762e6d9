/*
 * Accepts messages whose action is "componentStatus" and logs each received message as an
 * analytics event. It then builds a request from the message params, passes it to the request
 * handler and acknowledges the message. Any other action that reaches handleMessage is reported
 * through wtfFrom and is not processed.
 */
package app.componentstatus

import action.ActionHandler
import action.ActionMessage
import action.ActionMessageHandler
import analytics2.AnalyticsEvent
import analytics2.EventSink
import app.componentstatus.request.ComponentStatusRequest
import app.logging.wtfFrom
import app.util.WeakReferenceDelegate
import logging.bridge.LogEventMapper
import payload.ActionMessagePayload

/**
 * Routes "componentStatus" action messages to the [ComponentStatusRequestHandler].
 */
internal class ComponentStatusActionMessenger(
    private val actionHandler: ComponentStatusRequestHandler,
    analyticsLoggerDelegate: EventSink?,
) : ActionHandler {
    /**
     * Read through a weak-reference delegate, so the sink can read as null once nothing else holds
     * it.
     */
    override val analyticsLoggerDelegate: EventSink? by WeakReferenceDelegate(analyticsLoggerDelegate)

    override fun canHandle(action: String) = action == "componentStatus"

    override fun handleMessage(message: ActionMessage, sender: ActionMessageHandler) {
        // Receipt is logged before the action is checked, so an unexpected action still produces
        // an event.
        dispatch(
            LogEventMapper.toLogEntry(AnalyticsEvent.ACTION_MESSAGE_RECEIVED).withPayload(ActionMessagePayload.create(message)),
        )

        when (message.action) {
            "componentStatus" -> handleComponentStatus(message)
            else ->
                wtfFrom(
                    this,
                    "ComponentStatusActionMessenger.handleMessage(): Failed to handle unexpected message action: ${message.action}",
                )
        }
    }

    private fun handleComponentStatus(message: ActionMessage) {
        val request = ComponentStatusRequest(message.params)
        // The handled message is sent for any returned Result, whether it is a success or a
        // failure.
        actionHandler.handleComponentStatusRequest(request).also {
            sendHandledMessage(message)
        }
    }
}
