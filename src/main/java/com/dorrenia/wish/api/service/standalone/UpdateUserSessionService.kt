package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import com.dorrenia.wish.api_models.common.ApiResponse

/** Tells the server the user's session is active again, so it extends it. Both callbacks are optional and run on the main thread; the answer carries no data. */
class UpdateUserSessionService : SingleRequestManager() {
    fun requestService(
        successCallback: ApiServiceBase.VoidCallback?,
        failureCallback: ApiServiceBase.FailureCallback?,
    ) {
        val request = ApiRequest("mobile/update-user-session").apply {
            addParam("timestamp", System.currentTimeMillis() / 1000)
        }
        trackRequest(request, object : ApiServiceBase.ResponseCallback {
            override fun onResponse(response: ApiResponse) {
                postToMainThread { successCallback?.run() }
            }

            override fun onError(response: ApiResponse?, message: String?) {
                postToMainThread { failureCallback?.onFailure(message) }
            }
        })
    }
}
