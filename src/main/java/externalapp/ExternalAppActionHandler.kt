package externalapp

import action.ActionController
import analytics2.EventSink
import app.util.WeakReferenceDelegate
import request.OpenExternalAppRequest
import request.TestExternalAppRequest

/**
 * Internally handles message requests and forwards their data to the external app controller.
 *
 * This class translates message data into actual actions and provides error handling.
 *
 * In other words, it delegates action processing from the SDK Message Implementation
 * to the external app controller based on these actions.
 */

internal class ExternalAppActionHandler(
    externalAppController: ExternalAppController,
    analyticsLogger: EventSink?,
) : ActionController {
    private val analyticsLoggerHolder = WeakReferenceDelegate(analyticsLogger)
    override val analyticsLoggerDelegate by analyticsLoggerHolder

    /**
     * If the controller is null, the handlers below report it and return a failed Result instead
     * of throwing.
     */
    private val controllerHolder = WeakReferenceDelegate(externalAppController)
    private val controller by controllerHolder
    private val controllerMissingMessage = "ExternalAppController is null"

    /**
     * The string passed to reportMissingController names the calling method. The failure message
     * matches controllerMissingMessage, so the sender sees the same text.
     */
    fun handleOpenExternalApp(request: OpenExternalAppRequest) = controller?.openExternalApp(request.url) ?: "handleOpenExternalApp".let {
        reportMissingController(controllerMissingMessage, it)
        Result.failure<Unit>(Exception(controllerMissingMessage))
    }

    fun handleTestExternalApp(request: TestExternalAppRequest) = controller?.testExternalApp(request.url) ?: "handleTestExternalApp".let {
        reportMissingController(controllerMissingMessage, it)
        Result.failure<app.util.ExternalAppAvailability>(Exception(controllerMissingMessage))
    }
}
