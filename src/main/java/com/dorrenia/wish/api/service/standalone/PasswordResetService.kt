package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import com.dorrenia.wish.api_models.common.ApiResponse

/**
 * Asks for a password-reset email ("account/password/reset") for the given address. Success hands
 * on the server's message; an error hands on the response's code (0 without a response). Results
 * arrive on the main thread.
 */
class PasswordResetService : SingleRequestManager() {

    interface SuccessCallback {
        fun onSuccess(successMessage: String)
    }

    fun requestService(
        email: String,
        successCallback: SuccessCallback?,
        errorCallback: ApiServiceBase.ErrorCallback?,
    ) {
        val request = ApiRequest("account/password/reset").apply {
            addParam("email", email)
        }
        trackRequest(request, object : ApiServiceBase.ResponseCallback {
            override fun onResponse(response: ApiResponse) {
                val message = response.message ?: ""
                if (successCallback != null) postToMainThread { successCallback.onSuccess(message) }
            }

            override fun onError(response: ApiResponse?, errorMessage: String?) {
                val code = response?.code ?: 0
                if (errorCallback != null) postToMainThread { errorCallback.onHttpError(errorMessage, code) }
            }
        })
    }
}
