/*
 * Asks phone-verification/outbound to send a code to a phone number for a given VerificationFlow,
 * and relays the outcome to callbacks. It works the same way as the inbound code submission.
 * Parameters are added in an apply block, executeRequest sends the request, and the anonymous
 * ResponseCallback posts either the parsed response or the error text through postToMainThread.
 */
package app.userverification.api

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase.FailureCallback
import app.api.request.ApiServiceBase.ResponseCallback
import app.api.request.SingleRequestManager
import app.business.userverification.VerificationFlow
import app.ui.extensions.ApiResponseParser
import com.dorrenia.wish.api_models.buoi.userverification.VerificationResponse
import com.dorrenia.wish.api_models.common.ApiResponse

class PhoneVerificationRequestService : SingleRequestManager() {

    fun sendPhoneVerification(
        flow: VerificationFlow,
        phoneNumber: String?,
        successCallback: (VerificationResponse.PhoneVerificationResponse) -> Unit, 
        failureCallback: FailureCallback
    ) {
        executeRequest(
            ApiRequest("phone-verification/outbound").apply {
                // The flow is sent as its value property, not its enum name.
                addParam("flow", flow.value)
                // phoneNumber is nullable and reaches addParam unchanged, so ApiRequest decides
                // how a null is encoded.
                addParam("phone_number", phoneNumber)
            },
            object : ResponseCallback {
                override fun onError(response: ApiResponse?, errorMessage: String?) {
                    // Only the raw errorMessage is forwarded, and the ApiResponse is ignored. The
                    // caller can therefore receive a null message.
                    postToMainThread { failureCallback.onFailure(errorMessage) }
                }

                override fun onResponse(response: ApiResponse) {
                    val parsedResponse = ApiResponseParser.parsePhoneVerificationResponse(response.data)
                    postToMainThread { successCallback(parsedResponse) }
                }
            }
        )
    }
}
