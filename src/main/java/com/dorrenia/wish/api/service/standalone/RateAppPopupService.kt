/*
 * Fetches the in-app popup info for a given review source and passes the parsed RateAppPopupInfo
 * or the error message to required callbacks. inAppReviewSrc is sent as the src parameter. Parsing
 * happens before posting, and both outcomes are delivered through postToMainThread.
 */
package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase.FailureCallback
import app.api.request.ApiServiceBase.ParsedSuccessCallback
import app.api.request.ApiServiceBase.ResponseCallback
import app.api.request.SingleRequestManager
import com.dorrenia.wish.api.model.RateAppPopupInfo
import com.dorrenia.wish.api_models.common.ApiResponse

class RateAppPopupService : SingleRequestManager() {
    fun fetchRateAppPopup(
        inAppReviewSrc: Int,
        successCallback: ParsedSuccessCallback<RateAppPopupInfo>,
        failureCallback: FailureCallback,
    ) {
        trackRequest(
            ApiRequest("mobile/get-in-app-popup").apply {
                addParam("src", inAppReviewSrc)
            },
            object : ResponseCallback {
                // All of the response data is passed to RateAppPopupInfo, and no key is checked
                // here.
                override fun onResponse(response: ApiResponse) {
                    val rateAppPopupInfo = RateAppPopupInfo(response.data)
                    postToMainThread {
                        successCallback.onSuccess(rateAppPopupInfo)
                    }
                }

                // Only the message reaches the caller; the response and its code are dropped.
                override fun onError(response: ApiResponse?, errorMessage: String?) {
                    postToMainThread {
                        failureCallback.onFailure(errorMessage)
                    }
                }
            },
        )
    }
}
