package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import com.dorrenia.wish.api_models.common.ApiResponse
import com.dorrenia.wish.api_models.common.experiments.GetLoggedOutExperimentsServiceResponseModel

/**
 * Fetches the experiment buckets of a logged-out user, with the relogin, region and recaptcha info
 * that the landing screen needs.
 */
class GetLoggedOutExperimentsService : SingleRequestManager() {
    fun requestService(
        refresh: Boolean,
        successCallback: ApiServiceBase.ParsedSuccessCallback<GetLoggedOutExperimentsServiceResponseModel>?,
        failureCallback: ApiServiceBase.FailureCallback?,
    ) {
        val request = ApiRequest("get-logged-out-experiments")
        request.addParam("refresh", refresh)
        trackRequest(request, object : ApiServiceBase.ResponseCallback {
            override fun onResponse(response: ApiResponse) {
                val model = GetLoggedOutExperimentsServiceResponseModel(response.data)
                postToMainThread { successCallback?.onSuccess(model) }
            }

            override fun onError(response: ApiResponse?, message: String?) {
                postToMainThread { failureCallback?.onFailure(message) }
            }
        })
    }
}
