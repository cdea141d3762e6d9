/*
 * Fetches a merchant's storefront and delivers the parsed StorefrontSpec to the caller on the main
 * thread. Parsing happens in the response callback before the post, so the success callback
 * receives a ready object. Failures pass only the error message. Both callbacks are required here,
 * unlike services in this package that accept null callbacks.
 */
package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase.FailureCallback
import app.api.request.ApiServiceBase.ParsedSuccessCallback
import app.api.request.ApiServiceBase.ResponseCallback
import app.api.request.SingleRequestManager
import app.ui.extensions.ApiResponseParser
import com.dorrenia.wish.api.model.StorefrontSpec
import com.dorrenia.wish.api_models.common.ApiResponse

class GetStorefrontService : SingleRequestManager() {

    fun getStorefront(
        merchantId: String,
        successCallback: ParsedSuccessCallback<StorefrontSpec>,
        failureCallback: FailureCallback
    ) {
        val request = ApiRequest("storefront/get").apply {
            addParam("merchant_id", merchantId)
        }

        trackRequest(request, object : ResponseCallback {
            override fun onResponse(response: ApiResponse) {
                val data = response.data
                val dataSpec = ApiResponseParser.parseStorefront(data)
                postToMainThread { successCallback.onSuccess(dataSpec) }
            }

            override fun onError(response: ApiResponse?, errorMessage: String?) {
                postToMainThread { failureCallback.onFailure(errorMessage) }
            }
        })
    }
}
