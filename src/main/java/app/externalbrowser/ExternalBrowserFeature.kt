package app.externalbrowser

import action.ActionController
import analytics2.EventSink
import app.browser.ExternalBrowserOpener
import app.util.WeakReferenceDelegate
import app.util.failureFromMessage
import browser.request.OpenExternalBrowserRequest

/**
 * A feature for opening external browsers.
 * @param externalBrowserController The external browser controller to handle the actual logic for opening the browser.
 * @param analyticsLoggerDelegate The analytics logger delegate to be injected into the ExternalBrowserFeature instance.
 */
internal class ExternalBrowserFeature(
    externalBrowserController: ExternalBrowserOpener,
    analyticsLoggerDelegate: EventSink?
) : ActionController {
    /**
     * Both references are held weakly, so either can read as null once its referent is collected.
     */
    override val analyticsLoggerDelegate: EventSink? by WeakReferenceDelegate(analyticsLoggerDelegate)
    val controller: ExternalBrowserOpener? by WeakReferenceDelegate(
        externalBrowserController
    )

    private val nullControllerMessage = "ExternalBrowserController is null"

    fun openExternalBrowser(request: OpenExternalBrowserRequest): Result<Unit> {
        // Read the weak reference once so the null check and the call use the same object.
        val controller = controller
        return if (controller != null) {
            controller.openExternalBrowser(request.url)
        } else {
            // A collected controller is reported, then answered with a failure carrying the same
            // message.
            reportMissingController(nullControllerMessage, "handleOpenExternalBrowser")
            failureFromMessage(nullControllerMessage)
        }
    }
}
