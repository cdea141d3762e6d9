package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import com.dorrenia.wish.api_models.common.ApiResponse

/**
 * Changes the user's country ("settings/change-country"). With showConfirmation the server may
 * answer code 15 to ask the user to confirm first; the retry is sent without it. Results arrive on
 * the main thread; an error hands on the response's code (0 without a response).
 */
class ChangeCountryService : SingleRequestManager() {
    fun interface SuccessCallback {
        fun onSuccess()
    }

    fun requestService(
        countryCode: String,
        showConfirmation: Boolean,
        successCallback: SuccessCallback?,
        errorCallback: ApiServiceBase.ErrorCallback?,
    ) {
        val request = ApiRequest("settings/change-country").apply {
            addParam("country_code", countryCode)
            addBoolean("show_confirmation", showConfirmation)
        }
        trackRequest(request, object : ApiServiceBase.ResponseCallback {
            override fun onResponse(response: ApiResponse) {
                if (successCallback != null) postToMainThread { successCallback.onSuccess() }
            }

            override fun onError(response: ApiResponse?, errorMessage: String?) {
                val code = response?.code ?: 0
                if (errorCallback != null) postToMainThread { errorCallback.onHttpError(errorMessage, code) }
            }
        })
    }
}
