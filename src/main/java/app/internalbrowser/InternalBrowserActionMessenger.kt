/*
 * Receives action messages that show or hide the internal browser, logs each one, and forwards it
 * to an InternalBrowserHandler. Show requests are checked first: a bad URL gets an invalid-message
 * reply and a failed response, and the handler is never called. Each show attempt produces a
 * showInternalBrowserResponse straight away. Close callbacks from the handler produce either a
 * hideInternalBrowserResponse or a hideOnUrlInternalBrowser message, depending on the close type.
 * Hide requests pass the sender's session id to the handler and are acknowledged as handled.
 */
package app.internalbrowser

import action.ActionHandler
import action.ActionMessage
import action.ActionMessageHandler
import analytics2.AnalyticsEvent
import analytics2.EventSink
import analytics.params.hideOnUrls
import analytics.params.url
import android.webkit.URLUtil
import app.logging.logFrom
import app.util.WeakReferenceDelegate
import app.util.failureFromMessage
import browsermodel.CloseType
import browsermodel.HideInternalBrowserRequest
import browsermodel.InternalBrowserCloseEvent
import browsermodel.ShowInternalBrowserRequest
import logging.bridge.LogEventMapper
import payload.ActionMessagePayload

internal class InternalBrowserActionMessenger(
    private val actionHandler: InternalBrowserHandler,
    analyticsLogger: EventSink?
) : ActionHandler {

    override val analyticsLoggerDelegate: EventSink? by WeakReferenceDelegate(analyticsLogger)

    /**
     * Only these two action names pass canHandle, and handleMessage switches on the same strings,
     * so adding an action means changing both places.
     */
    private val supportedActions = listOf(
        "showInternalBrowser",
        "hideInternalBrowser"
    )

    override fun canHandle(action: String): Boolean =
        action in supportedActions

    override fun handleMessage(message: ActionMessage, sender: ActionMessageHandler) {
        dispatch(
            LogEventMapper.toLogEntry(AnalyticsEvent.ACTION_MESSAGE_RECEIVED)
                .addPayload(ActionMessagePayload.factory.create(message))
        )

        // This branch is reached only when an action outside supportedActions arrives. The action
        // is logged and no response is sent.
        when (message.action) {
            "showInternalBrowser" -> handleShowInternalBrowser(message, sender)
            "hideInternalBrowser" -> handleHideInternalBrowser(message)
            else -> logFrom(
                "InternalBrowserActionMessenger.handleMessage(): " +
                    "Failed to handle unexpected message action: ${message.action}"
            )
        }
    }

    private fun sendHideInternalBrowserResponse(
        result: Result<InternalBrowserCloseEvent>,
        message: ActionMessage,
        sender: ActionMessageHandler
    ) {
        // On success the response carries the close event's source: source "abc" gives success
        // "true" and source "abc". On failure the throwable's message is sent instead.
        result.fold(
            onSuccess = { internalBrowserCloseEvent ->
                mapOf(
                    "success" to "true",
                    "source" to internalBrowserCloseEvent.source
                )
            },
            onFailure = { throwable ->
                mapOf(
                    "success" to "false",
                    "message" to throwable.message.orEmpty()
                )
            }
        ).let { payload ->
            respond(message, "hideInternalBrowserResponse", payload, sender)
        }
    }

    // region Handlers

    private fun handleHideInternalBrowser(
        message: ActionMessage
    ) {
        // The message's sender doubles as the session id, and the Result returned here is not
        // inspected.
        actionHandler.hideInternalBrowser(
            request = HideInternalBrowserRequest(
                sessionId = message.sender
            )
        )

        sendHandled(message)
    }

    private fun handleShowInternalBrowser(
        message: ActionMessage,
        sender: ActionMessageHandler
    ) {
        val url = message.params.url

        // A null url gives "Received URL: null". A blank one is caught by isNullOrBlank before
        // URLUtil is consulted. Both cases yield a failed Result carrying that text.
        val result =
            if (url.isNullOrBlank() || !URLUtil.isValidUrl(url)) {
                val errorMessage = "'url' parameter is not a valid URL. Received URL: $url"
                sendInvalidMessage(errorMessage, message)
                failureFromMessage(errorMessage)
            } else {
                actionHandler.showInternalBrowser(
                    request = ShowInternalBrowserRequest(
                        url = url,
                        hideOnUrls = message.params.hideOnUrls,
                        sessionId = message.sender
                    ),
                    onCloseInternalBrowser = { closeResult, closeType ->
                        when (closeType) {
                            // SOURCE closes report through hideInternalBrowserResponse, while
                            // HIDE_ON_URL closes send a separate hideOnUrlInternalBrowser action.
                            CloseType.SOURCE ->
                                sendHideInternalBrowserResponse(closeResult, message, sender)
                            CloseType.HIDE_ON_URL ->
                                handleHideOnUrlResponse(closeResult, message, sender)
                        }
                    }
                ).also {
                    // The message is acknowledged after the handler returns, whether its Result
                    // succeeded or failed.
                    sendHandled(message)
                }
            }

        // This runs for both branches, so an invalid URL gets both the invalid-message reply and a
        // failed show response.
        sendShowInternalBrowserResponse(result, message, sender)
    }

    private fun handleHideOnUrlResponse(
        result: Result<InternalBrowserCloseEvent>,
        message: ActionMessage,
        sender: ActionMessageHandler
    ) {
        // Failed hide-on-URL results send nothing. getOrThrow cannot throw here because success
        // was checked first.
        if (result.isSuccess) {
            respond(
                actionMessage = message,
                action = "hideOnUrlInternalBrowser",
                params = mapOf("cause" to result.getOrThrow().source),
                sender = sender
            )
        }
    }

    // endregion // Handlers

    private fun sendShowInternalBrowserResponse(
        result: Result<Unit>,
        message: ActionMessage,
        sender: ActionMessageHandler
    ) {
        // On failure, "message" holds throwable.message, empty when it is null.
        result.fold(
            onSuccess = {
                mapOf(
                    "success" to "true"
                )
            },
            onFailure = { throwable ->
                mapOf(
                    "success" to "false",
                    "message" to throwable.message.orEmpty()
                )
            }
        ).let { payload ->
            respond(message, "showInternalBrowserResponse", payload, sender)
        }
    }
}
