/*
 * Tells the server that the guider with the given name was seen, then reports back on the main
 * thread through callbacks that may each be null.
 */
package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import com.dorrenia.wish.api_models.common.ApiResponse

class RegisterGuiderService : SingleRequestManager() {
    fun registerGuider(
        seenGuiderName: String,
        successCallback: ApiServiceBase.VoidCallback?,
        failureCallback: ApiServiceBase.FailureCallback?
    ) {
        val apiRequest = ApiRequest("user/register-guider").also {
            it.addParam("guider_name", seenGuiderName)
        }

        executeRequest(apiRequest, object : ApiServiceBase.ResponseCallback {
            override fun onError(response: ApiResponse?, errorMessage: String?) {
                // Only the raw errorMessage is forwarded, not getErrorMessage's result. The
                // runnable is still posted when failureCallback is null, but it then does nothing.
                postToMainThread(Runnable { failureCallback?.onFailure(errorMessage) })
            }

            override fun onResponse(response: ApiResponse) {
                postToMainThread(Runnable {
                    successCallback?.run()
                })
            }
        })
    }
}
