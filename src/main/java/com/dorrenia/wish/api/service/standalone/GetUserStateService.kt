package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import com.dorrenia.wish.api_models.common.ApiResponse

/** Fetches the user's state (the same call that fills AppContext) to learn it is reachable and current. Both callbacks are optional and run on the main thread; the answer carries no data. */
class GetUserStateService : SingleRequestManager() {
    fun requestService(
        successCallback: ApiServiceBase.DefaultSuccessCallback?,
        failureCallback: ApiServiceBase.FailureCallback?,
    ) {
        val request = ApiRequest("user/get-state")
        trackRequest(request, object : ApiServiceBase.ResponseCallback {
            override fun onResponse(response: ApiResponse) {
                postToMainThread { successCallback?.onSuccess() }
            }

            override fun onError(response: ApiResponse?, message: String?) {
                postToMainThread { failureCallback?.onFailure(message) }
            }
        })
    }
}
