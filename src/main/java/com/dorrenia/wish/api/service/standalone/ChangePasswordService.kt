package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import com.dorrenia.wish.api_models.common.ApiResponse

/**
 * Changes the user's password ("settings/change-password"), confirmed with the current one. An error
 * hands on the response's code (0 without a response). Results arrive on the main thread.
 */
class ChangePasswordService : SingleRequestManager() {
    fun requestPasswordChange(
        oldPassword: String?,
        newPassword: String?,
        successCallback: ApiServiceBase.VoidCallback?,
        errorCallback: ApiServiceBase.ErrorCallback?,
    ) {
        val request = ApiRequest("settings/change-password").apply {
            addParam("old_password", oldPassword ?: "")
            addParam("new_password", newPassword ?: "")
        }
        trackRequest(request, object : ApiServiceBase.ResponseCallback {
            override fun onResponse(response: ApiResponse) {
                if (successCallback != null) postToMainThread { successCallback.run() }
            }

            override fun onError(response: ApiResponse?, errorMessage: String?) {
                val code = response?.code ?: 0
                if (errorCallback != null) postToMainThread { errorCallback.onHttpError(errorMessage, code) }
            }
        })
    }
}
