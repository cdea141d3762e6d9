package location

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import com.dorrenia.wish.api.service.standalone.GetLoginActionService

/**
 * Sends the device's location as the user's shipping location. The answer is a login action (for
 * example the popup that follows a location update); with errorIfIneligible, a location the shop
 * can't serve fails with the server's message.
 */
class UpdateLocationService : SingleRequestManager() {
    fun requestService(
        latitude: Double,
        longitude: Double,
        forcePriority: Boolean,
        errorIfIneligible: Boolean,
        successCallback: GetLoginActionService.SuccessCallback?,
        failureCallback: ApiServiceBase.FailureCallback?,
    ) {
        val request = ApiRequest("location/update").apply {
            addParam("lat", latitude)
            addParam("lng", longitude)
            addBoolean("force_priority", forcePriority)
            addBoolean("error_if_ineligible", errorIfIneligible)
        }
        trackRequest(request, GetLoginActionService.LoginActionCallback(this, successCallback, failureCallback))
    }
}
