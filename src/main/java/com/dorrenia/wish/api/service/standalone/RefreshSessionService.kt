/*
 * Asks the server to refresh the session, sending the caller's reason, and reports the outcome on
 * the main thread. The response body is never read: any successful response runs the void
 * callback. Errors pass through getErrorMessage before reaching the failure callback, and both
 * callbacks are non-null here.
 */
package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import com.dorrenia.wish.api_models.common.ApiResponse

class RefreshSessionService : SingleRequestManager() {

    fun refreshSession(
        reason: String,
        successCallback: ApiServiceBase.VoidCallback,
        failureCallback: ApiServiceBase.FailureCallback
    ) {
        val apiRequest = ApiRequest("refresh-session").also { apiRequest ->
            apiRequest.addParam("reason", reason)
        }

        executeRequest(apiRequest, object : ApiServiceBase.ResponseCallback {
            override fun onError(
                response: ApiResponse?,
                errorMessage: String?
            ) {
                postToMainThread(Runnable {
                    failureCallback.onFailure(getErrorMessage(response, errorMessage))
                })
            }

            // Success carries no data, so nothing is parsed before posting.
            override fun onResponse(response: ApiResponse) {
                postToMainThread(Runnable {
                    successCallback.run()
                })
            }
        })
    }

    companion object
}
