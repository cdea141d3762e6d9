/*
 * Sends a user-entered code to phone-verification/inbound and reports the result through the
 * caller's callbacks. executeRequest sends the request, and an anonymous ResponseCallback turns
 * the ApiResponse into a parsed PhoneVerificationResponse or an error message, passing each
 * through postToMainThread.
 */
package app.userverification.api

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase.FailureCallback
import app.api.request.ApiServiceBase.ResponseCallback
import app.api.request.SingleRequestManager
import app.ui.extensions.ApiResponseParser
import com.dorrenia.wish.api_models.buoi.userverification.VerificationResponse
import com.dorrenia.wish.api_models.common.ApiResponse

class PhoneVerificationCodeService : SingleRequestManager() {

    fun submitCode(
        code: String,
        successCallback: (VerificationResponse.PhoneVerificationResponse) -> Unit, 
        failureCallback: FailureCallback
    ) {
        executeRequest(
            ApiRequest("phone-verification/inbound").apply {
                addParam("code", code)
            },
            object : ResponseCallback {
                override fun onError(response: ApiResponse?, errorMessage: String?) {
                    postToMainThread { 
                        // Both the possibly null ApiResponse and the raw message go to
                        // getErrorMessage. PhoneVerificationRequestService differs here and
                        // forwards only the raw message.
                        failureCallback.onFailure(getErrorMessage(response, errorMessage))
                    }
                }

                override fun onResponse(response: ApiResponse) {
                    // Parsing runs inside the callback, so the posted block only captures the
                    // finished object.
                    val parsedResponse = ApiResponseParser.parsePhoneVerificationResponse(response.data)
                    postToMainThread { successCallback(parsedResponse) }
                }
            }
        )
    }
}
