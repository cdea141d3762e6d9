package location

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import com.dorrenia.wish.api.service.standalone.GetLoginActionService

/**
 * Sends the postal code the user entered as their shipping location. The answer is a login action;
 * with errorIfIneligible, a postal code the shop can't serve fails with the server's message.
 */
class UpdatePostalCodeService : SingleRequestManager() {
    fun requestService(
        postalCode: String,
        errorIfIneligible: Boolean,
        successCallback: GetLoginActionService.SuccessCallback?,
        failureCallback: ApiServiceBase.FailureCallback?,
    ) {
        val request = ApiRequest("location/update-postal-code").apply {
            addParam("postal_code", postalCode)
            addBoolean("error_if_ineligible", errorIfIneligible)
        }
        trackRequest(request, GetLoginActionService.LoginActionCallback(this, successCallback, failureCallback))
    }
}
