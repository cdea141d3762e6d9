/*
 * Defines handlers for action messages through default methods: implementers supply canHandle and
 * handleMessage, while the defaults build analytics log entries that carry the message and route
 * them through dispatch to dispatchBuilder, which sends them to analyticsLoggerDelegate. respond
 * passes a reply to the given ActionMessageHandler and then records the original message as
 * handled.
 */
package action

import analytics3.AnalyticsEvent as AnalyticsLog
import analytics2.AnalyticsEvent
import analytics2.EventSink
import app.logging.logFrom
import logging.bridge.LogEventMapper
import payload.ActionMessagePayload

internal interface ActionHandler {
    val analyticsLoggerDelegate: EventSink?

    fun canHandle(action: String): Boolean

    fun handleMessage(actionMessage: ActionMessage, sender: ActionMessageHandler)

    /**
     * Every sender in this interface goes through dispatch rather than dispatchBuilder, so
     * overriding dispatch redirects all of these events.
     */
    fun dispatch(log: AnalyticsLog.Builder) = dispatchBuilder(log)

    fun sendHandled(actionMessage: ActionMessage) = sendHandledMessage(actionMessage)

    fun sendHandledMessage(actionMessage: ActionMessage) {
        dispatch(
            LogEventMapper.toLogEntry(AnalyticsEvent.ACTION_MESSAGE_HANDLED)
                .addPayload(ActionMessagePayload.factory.create(actionMessage))
        )
    }

    fun sendRespondedMessage(actionMessage: ActionMessage) {
        dispatch(
            LogEventMapper.toLogEntry(AnalyticsEvent.ACTION_MESSAGE_RESPONDED)
                .addPayload(ActionMessagePayload.factory.create(actionMessage))
        )
    }

    fun respond(
        actionMessage: ActionMessage,
        action: String,
        params: Map<String, String>,
        sender: ActionMessageHandler
    ) {
        // The reply reverses direction. It keeps the original messageId and source, makes the
        // original sender its receiver and uses "Native" as its sender, so the receiver can match
        // it to its request.
        sender.handle(
            ActionMessage(
                action = action,
                messageId = actionMessage.messageId,
                receiver = actionMessage.sender,
                sender = "Native",
                params = params,
                source = actionMessage.source
            )
        )
        // Runs only after sender.handle returns; if handle throws, no handled event is sent.
        sendHandled(actionMessage)
    }

    fun sendInvalidMessage(
        reason: String,
        actionMessage: ActionMessage
    ) {
        // The reason goes to the local log and also to analytics.
        logFrom(
            message = reason
        )

        val log = LogEventMapper.newLogEntry("actionMessageInvalid", reason)
            .addPayload(ActionMessagePayload.factory.create(actionMessage))

        dispatch(log)
    }

    fun dispatchBuilder(builder: AnalyticsLog.Builder) {
        // Events are dropped when analyticsLoggerDelegate is null.
        analyticsLoggerDelegate?.send(builder)
    }
}
