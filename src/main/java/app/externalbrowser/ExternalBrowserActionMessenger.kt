package app.externalbrowser

import action.ActionHandler
import action.ActionMessage
import action.ActionMessageHandler
import analytics2.AnalyticsEvent.ACTION_MESSAGE_RECEIVED
import analytics2.EventSink
import app.logging.warningFrom
import app.util.WeakReferenceDelegate
import app.util.failureFromMessage
import analytics.params.url
import browser.request.OpenExternalBrowserRequest
import logging.bridge.LogEventMapper
import payload.ActionMessagePayload

/**
 * Class in charge of handling action messages that ask to open an external browser.
 *
 * @param actionHandler The external browser feature to handle the actual logic for opening the browser.
 * @param analyticsLoggerDelegate The analytics logger delegate to be injected into this instance.
 */
internal class ExternalBrowserActionMessenger(
    private val actionHandler: ExternalBrowserFeature,
    analyticsLoggerDelegate: EventSink?
) :
    ActionHandler {
    override val analyticsLoggerDelegate: EventSink? by WeakReferenceDelegate(analyticsLoggerDelegate)

    override fun canHandle(action: String): Boolean {
        return action == "openExternalBrowser"
    }

    /**
     * Every incoming message is logged before its action is checked, unexpected ones included.
     */
    override fun handleMessage(message: ActionMessage, sender: ActionMessageHandler) {
        val builder = LogEventMapper
            .toLogEntry(ACTION_MESSAGE_RECEIVED)
            .addPayload(ActionMessagePayload.factory.create(message))
        dispatch(builder)

        // Actions other than "openExternalBrowser" only log a warning; the sender gets no
        // response.
        when (message.action) {
            "openExternalBrowser" -> handleOpenExternalBrowserMessage(message, sender)
            else ->
                warningFrom(
                    "ExternalBrowserActionMessenger.handleMessage(): Failed to handle unexpected message action: ${message.action}"
                )
        }
    }

    private fun handleOpenExternalBrowserMessage(
        message: ActionMessage,
        sender: ActionMessageHandler
    ) {
        val url = message.params.url

        // A missing or blank url is reported as invalid and answered with a failure, without
        // calling the feature.
        if (url == null || url.isBlank()) {
            val errorMsg = "The url parameter is null or blank."

            sendInvalidMessage(errorMsg, message)

            sendOpenExternalBrowserResponse(
                msg = failureFromMessage(errorMsg),
                message = message,
                sender = sender
            )
            return
        }

        val responseMsg = actionHandler.openExternalBrowser(
            OpenExternalBrowserRequest(url = url)
        )
        // The message counts as handled even when opening failed; the failure travels in the
        // response.
        sendHandledMessage(message)

        sendOpenExternalBrowserResponse(
            msg = responseMsg,
            message = message,
            sender = sender
        )
    }

    private fun sendOpenExternalBrowserResponse(
        msg: Result<Unit>,
        message: ActionMessage,
        sender: ActionMessageHandler
    ) {
        // Success sends only success "true"; failure sends success "false" plus the exception's
        // message, empty when it has none.
        respond(
            message,
            "openExternalBrowserResponse",
            msg.fold(
                onSuccess = { mapOf("success" to "true") },
                onFailure = {
                    mapOf("success" to "false", "message" to it.message.orEmpty())
                }
            ),
            sender
        )
    }
}
