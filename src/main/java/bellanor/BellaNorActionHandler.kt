/*
 * Forwards each of the five moving-fullscreen operations to the controller held through
 * WeakReferenceDelegate and returns its Result unchanged. When that controller reads as null, each
 * method reports the missing controller under its own label and returns a failure carrying
 * actionHandlerNullMessage instead of throwing.
 */
package bellanor

import action.ActionController
import analytics2.EventSink
import app.util.WeakReferenceDelegate
import app.util.failureFromMessage
import app.webview.request.MoveWebViewRequest
import app.webview.request.ReplaceOverlayRequest
import app.webview.request.ReplaceWebViewRequest
import app.webview.request.RestoreWebViewRequest

internal class BellaNorActionHandler(
    bellaNorController: BellaNorController,
    analyticsLogger: EventSink?
) : ActionController {
    override val analyticsLoggerDelegate by WeakReferenceDelegate(analyticsLogger)
    /**
     * The controller is read through the delegate on every call rather than cached, so each method
     * sees its current value. A null here sends every request down the failure branch.
     */
    val controller by WeakReferenceDelegate(bellaNorController)
    val actionHandlerNullMessage = "BellaNorActionHandler is null"

    fun moveWebView(request: MoveWebViewRequest): Result<Unit> {
        // The also block runs reportMissingController before failureFromMessage receives the same
        // string, so the report comes before the failure is built. Only request.source is passed
        // on to the controller.
        return controller?.moveWebView(request.source) ?: failureFromMessage(actionHandlerNullMessage.also {
            reportMissingController(
                actionHandlerNullMessage,
                "handleMoveWebView"
            )
        })
    }

    fun replaceOverlay(request: ReplaceOverlayRequest): Result<Unit> {
        return controller?.replaceOverlay(request.source) ?: failureFromMessage(actionHandlerNullMessage.also {
            reportMissingController(
                actionHandlerNullMessage,
                "handleReplaceOverlay"
            )
        })
    }

    fun replaceWebView(request: ReplaceWebViewRequest): Result<Unit> {
        return controller?.replaceWebView(request.source) ?: failureFromMessage(actionHandlerNullMessage.also {
            reportMissingController(
                actionHandlerNullMessage,
                "handleReplaceWebView"
            )
        })
    }

    fun restoreWebView(request: RestoreWebViewRequest): Result<Unit> {
        return controller?.restoreWebView(request.source) ?: failureFromMessage(actionHandlerNullMessage.also {
            reportMissingController(
                actionHandlerNullMessage,
                "handleRestoreWebView"
            )
        })
    }

    /**
     * Takes a raw height rather than a request object, and reports under the label changeHeight
     * without the handle prefix that the other methods use.
     */
    fun changeHeight(height: Float): Result<Unit> {
        return controller?.changeHeight(height) ?: failureFromMessage(actionHandlerNullMessage.also {
            reportMissingController(
                actionHandlerNullMessage,
                "changeHeight"
            )
        })
    }

}
