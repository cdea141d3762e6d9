package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import com.dorrenia.wish.api_models.common.ApiResponse

/**
 * Changes the user's email ("settings/change-email"), confirmed with the password. Success hands on
 * the new email (the server's, else the one sent); an error hands on the response's code (0 without
 * a response). Results arrive on the main thread.
 */
class Codec : SingleRequestManager() {
    fun interface SuccessCallback {
        fun onSuccess(newEmail: String)
    }

    fun requestEmailChange(
        newEmail: String,
        password: String,
        successCallback: SuccessCallback?,
        errorCallback: ApiServiceBase.ErrorCallback?,
    ) {
        val request = ApiRequest("settings/change-email").apply {
            addParam("email", newEmail)
            addParam("password", password)
        }
        trackRequest(request, object : ApiServiceBase.ResponseCallback {
            override fun onResponse(response: ApiResponse) {
                val email = response.data.optString("email").ifEmpty { newEmail }
                if (successCallback != null) postToMainThread { successCallback.onSuccess(email) }
            }

            override fun onError(response: ApiResponse?, errorMessage: String?) {
                val code = response?.code ?: 0
                if (errorCallback != null) postToMainThread { errorCallback.onHttpError(errorMessage, code) }
            }
        })
    }
}
