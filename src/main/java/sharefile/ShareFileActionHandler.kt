/*
 * Forwards share requests to the ShareFileController held through WeakReferenceDelegate. When that
 * delegate yields null, the missing controller is reported and a failed Result with a fixed
 * message is returned instead of throwing.
 */
package sharefile

import action.ActionController
import analytics2.EventSink
import app.util.WeakReferenceDelegate
import app.util.failureFromMessage
import request.ShareRequest

internal class ShareFileActionHandler(
    shareFileController: ShareFileController,
    analyticsLoggerDelegate: EventSink?
) : ActionController {
    override val analyticsLoggerDelegate by WeakReferenceDelegate(analyticsLoggerDelegate)
    val controller by WeakReferenceDelegate(shareFileController)
    private val nullControllerMessage = "ShareFileController is null"

    suspend fun handleShareFile(
        request: ShareRequest
    ): Result<Unit> = controller?.shareFile(request)
        ?: reportMissingController(nullControllerMessage, "handleShareFile")
            .let { failureFromMessage(nullControllerMessage) }
}
