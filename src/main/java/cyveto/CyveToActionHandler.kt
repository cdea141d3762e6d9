package cyveto

import action.ActionController
import analytics2.EventSink
import api.features.GetCyveToResponse
import app.features.FeatureModule
import app.util.WeakReferenceDelegate
import app.util.failureFromMessage

/**
 * Class that handles action messages received from [CyveToActionMessenger].
 *
 * When the messenger receives a new message, the corresponding handle method of this class will be called.
 */
internal class CyveToActionHandler(cyveToController: FeatureModule, analyticsLoggerDelegate: EventSink?) :

    ActionController {

    /**
     * A weak reference to [FeatureModule].
     */
    private val controller: FeatureModule? by WeakReferenceDelegate(cyveToController)

    /**
     * Shared by the analytics report and the failure result, so both carry the same text.
     */
    private val controllerNullMessage = "CyveToController is null"

    override val analyticsLoggerDelegate: EventSink? by WeakReferenceDelegate(analyticsLoggerDelegate)

    /**
     * Handle the get API features request.
     * It forwards the call to the controller.
     * @return The result with the API features, or a failure if the controller is gone.
     */
    internal fun handleGetCyveToRequest(): Result<GetCyveToResponse> {
        // Read the weak reference once: the delegated property can't be smart-cast, and a second
        // read could return null.
        val controller = controller
        return if (controller != null) {
            controller.onGetCyveTo()
        } else {
            // Logged under this method's name before the failure is returned.
            reportMissingController(
                controllerNullMessage, ::handleGetCyveToRequest.name
            )
            failureFromMessage(controllerNullMessage)
        }
    }
}
