/*
 * Forwards internal browser show and hide requests to the controller held through a delegate,
 * passing the request's session id along and returning the controller's Result. When the
 * controller reads as null, each call reports it with the calling handler's name. It then returns
 * a failure whose message is the fixed null-controller text, which the messenger can fold into its
 * response.
 */
package app.internalbrowser

import action.ActionController
import analytics2.EventSink
import app.browser.InternalBrowserController
import app.util.WeakReferenceDelegate
import app.util.failureFromMessage
import browsermodel.CloseType
import browsermodel.HideInternalBrowserRequest
import browsermodel.InternalBrowserCloseEvent
import browsermodel.ShowInternalBrowserRequest

internal class InternalBrowserHandler(
    internalBrowserController: InternalBrowserController,
    analyticsLogger: EventSink?
) : ActionController {

    /**
     * This is nullable through the delegate, and both methods fall back to a failure when it reads
     * null.
     */
    private val controller by WeakReferenceDelegate(internalBrowserController)
    override val analyticsLoggerDelegate: EventSink? by WeakReferenceDelegate(analyticsLogger)
    private val nullControllerMessage = "InternalBrowserController is null"

    fun hideInternalBrowser(request: HideInternalBrowserRequest): Result<Unit> =
        controller?.closeInternalBrowser(request.sessionId)
            ?: run {
                reportMissingController(nullControllerMessage, "handleHideInternalBrowser")
                failureFromMessage(nullControllerMessage)
            }

    fun showInternalBrowser(
        request: ShowInternalBrowserRequest,
        onCloseInternalBrowser: (result: Result<InternalBrowserCloseEvent>, closeType: CloseType) -> Unit
    ): Result<Unit> =
        controller?.openInternalBrowser(
            url = request.url,
            hideOnUrls = request.hideOnUrls,
            source = request.sessionId,
            onCloseInternalBrowser = onCloseInternalBrowser
        ) ?: run {
            reportMissingController(nullControllerMessage, "handleShowInternalBrowser")
            failureFromMessage(nullControllerMessage)
        }
}
