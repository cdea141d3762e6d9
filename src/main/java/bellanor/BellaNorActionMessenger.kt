/*
 * Receives action messages by name, turns four fullscreen actions into request objects for
 * BellaNorActionHandler, and answers the sender with a response action whose only parameter is a
 * success flag. Every message passed to handleMessage is first logged as ACTION_MESSAGE_RECEIVED.
 * The heightChanged action is accepted only when handleHeightChange is true, and it never gets a
 * response. For the other four actions, the steps run in order: run the action, mark the message
 * handled, then respond.
 */
package bellanor

import action.ActionHandler
import action.ActionMessage
import action.ActionMessageHandler
import analytics2.EventSink
import analytics2.AnalyticsEvent.ACTION_MESSAGE_RECEIVED
import app.logging.errorFrom
import app.util.WeakReferenceDelegate
import app.webview.request.MoveWebViewRequest
import app.webview.request.ReplaceOverlayRequest
import app.webview.request.ReplaceWebViewRequest
import app.webview.request.RestoreWebViewRequest
import analytics.params.height
import logging.bridge.LogEventMapper
import payload.ActionMessagePayload

internal class BellaNorActionMessenger(
    private val actionHandler: BellaNorActionHandler,
    analyticsLogger: EventSink?,
    private val handleHeightChange: Boolean
) : ActionHandler {
    override val analyticsLoggerDelegate by WeakReferenceDelegate(analyticsLogger)

    /**
     * heightChanged is gated here and again in handleHeightChanged, which keeps the two in step.
     * Any name not listed, including the response action names, is refused.
     */
    override fun canHandle(action: String): Boolean {
        return when (action) {
            "fullscreenMoveWebView" -> true
            "fullscreenReplaceOverlay" -> true
            "fullscreenReplaceWebView" -> true
            "fullscreenRestoreWebView" -> true
            "heightChanged" -> handleHeightChange
            else -> false
        }
    }

    override fun handleMessage(message: ActionMessage, sender: ActionMessageHandler) {
        dispatch(LogEventMapper.toLogEntry(ACTION_MESSAGE_RECEIVED).addPayload(ActionMessagePayload.factory.create(message)))
        // An action not listed here is logged above and then dropped, with no handled mark and no
        // response.
        when (message.action) {
            "fullscreenMoveWebView" -> handleMoveWebViewMessage(message, sender)
            "fullscreenReplaceOverlay" -> handleReplaceOverlayMessage(message, sender)
            "fullscreenReplaceWebView" -> handleReplaceWebViewMessage(message, sender)
            "fullscreenRestoreWebView" -> handleRestoreWebViewMessage(message, sender)
            "heightChanged" -> handleHeightChanged(message)
        }
    }

    private fun handleMoveWebViewMessage(
        message: ActionMessage,
        sender: ActionMessageHandler
    ) {
        // message.sender becomes the request source, which BellaNorController later checks against
        // the source owner of the fullscreen controller.
        val result = actionHandler.moveWebView(MoveWebViewRequest(message.sender))
        sendHandled(message)
        sendResponse("fullscreenMoveWebViewResponse", result, message, sender)
    }

    private fun handleReplaceOverlayMessage(
        message: ActionMessage,
        sender: ActionMessageHandler
    ) {
        val result = actionHandler.replaceOverlay(ReplaceOverlayRequest(message.sender))
        sendHandled(message)
        sendResponse("fullscreenReplaceOverlayResponse", result, message, sender)
    }

    private fun handleReplaceWebViewMessage(
        message: ActionMessage,
        sender: ActionMessageHandler
    ) {
        val result = actionHandler.replaceWebView(ReplaceWebViewRequest(message.sender))
        sendHandled(message)
        sendResponse("fullscreenReplaceWebViewResponse", result, message, sender)
    }

    private fun handleRestoreWebViewMessage(
        message: ActionMessage,
        sender: ActionMessageHandler
    ) {
        val result = actionHandler.restoreWebView(RestoreWebViewRequest(message.sender))
        sendHandled(message)
        sendResponse("fullscreenRestoreWebViewResponse", result, message, sender)
    }

    private fun handleHeightChanged(
        message: ActionMessage
    ) {
        // Returns before sendHandled, so when the flag is off a heightChanged message is not
        // marked handled.
        if (!handleHeightChange) return
        val height: Float? = message.params.height
        if (height != null) {
            // The Result of changeHeight is discarded. The message is marked handled whether or
            // not a height was present.
            actionHandler.changeHeight(height)
        } else errorFrom(
            "BellaNorActionMessenger: Failed to change height. Error: Missing height value"
        )
        sendHandled(message)
    }

    private fun sendResponse(
        action: String,
        result: Result<Unit>,
        message: ActionMessage,
        sender: ActionMessageHandler

    ) {
        // Result.isSuccess becomes the string true or false. For example, a failed move sends
        // fullscreenMoveWebViewResponse with success=false.
        respond(message, action, mapOf("success" to result.isSuccess.toString()), sender)
    }
}
