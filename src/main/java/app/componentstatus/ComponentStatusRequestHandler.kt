/*
 * Returns the controller's Result for a request's params. When the controller reference is gone,
 * it reports the missing controller and returns a failure that carries a fixed message.
 */
package app.componentstatus

import action.ActionController
import analytics2.EventSink
import app.componentstatus.request.ComponentStatusRequest
import app.util.WeakReferenceDelegate
import app.util.failureFromMessage

/**
 * Forwards component status requests to the controller; both the controller and the
 * analytics delegate are held weakly.
 */
internal class ComponentStatusRequestHandler(
    componentStatusController: ComponentStatusController,
    analyticsLoggerDelegate: EventSink?,
) : ActionController {
    override val analyticsLoggerDelegate: EventSink? by WeakReferenceDelegate(analyticsLoggerDelegate)
    val controller: ComponentStatusController? by WeakReferenceDelegate(componentStatusController)
    /**
     * The report and the failure Result share this text, so both carry the same message.
     */
    private val controllerNullMessage = "ComponentStatusController is null"

    fun handleComponentStatusRequest(componentStatusRequest: ComponentStatusRequest) =
        controller?.sendComponentStatus(componentStatusRequest.params) ?: run {
            reportMissingController(controllerNullMessage, "handleComponentStatusRequest")
            failureFromMessage(controllerNullMessage)
        }
}
