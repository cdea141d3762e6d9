/*
 * Fetches a single bucket string from the server. fetchBucket sends a request with no parameters
 * through SingleRequestManager and reads the bucket field from the response data. It passes that
 * value to the success callback, or passes the error message to the failure callback. Both
 * callbacks run through postToMainThread.
 */
package com.dorrenia.wish.api.service.standalone

import com.dorrenia.wish.api_models.common.ApiResponse
import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager

class MerchantBucketService : SingleRequestManager() {
    fun fetchBucket(
        successCallback: ApiServiceBase.ParsedSuccessCallback<String>,
        failureCallback: ApiServiceBase.FailureCallback
    ) {
        val request = ApiRequest(ENDPOINT_MERCHANT_BUCKET)
        trackRequest(request, object : ApiServiceBase.ResponseCallback {
            override fun onError(response: ApiResponse?, errorMessage: String?) {
                postToMainThread { failureCallback.onFailure(errorMessage) }
            }

            override fun onResponse(response: ApiResponse) {
                val dataDict = response.data
                // getString requires the bucket key, and the value is passed on unchanged.
                val bucket = dataDict.getString(PARAM_BUCKET)
                postToMainThread { successCallback.onSuccess(bucket) }
            }
        })
    }

    companion object {
        private const val ENDPOINT_MERCHANT_BUCKET = "merchant/identity/bucket"
        private const val PARAM_BUCKET = "bucket"
    }
}
