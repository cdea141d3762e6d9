package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import com.dorrenia.wish.api_models.common.ApiResponse

/** Logs the deferred deep link (from an install campaign) that the app opened. Both callbacks are optional and run on the main thread; the answer carries no data. */
class LogDeferredDeepLinkService : SingleRequestManager() {
    fun requestService(
        url: String,
        successCallback: ApiServiceBase.VoidCallback?,
        failureCallback: ApiServiceBase.FailureCallback?,
    ) {
        val request = ApiRequest("mobile/log-deferred-deep-link").apply {
            addParam("url", url)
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
