package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import com.dorrenia.wish.api_models.common.ApiResponse

/** Applies a coupon code to the user's account; success carries the server's message. */
class ApplyCouponService : SingleRequestManager() {
    fun interface SuccessCallback {
        fun onSuccess(message: String?)
    }

    fun requestService(
        couponCode: String,
        successCallback: SuccessCallback,
        failureCallback: ApiServiceBase.FailureCallback,
    ) {
        val request = ApiRequest("coupon/apply").apply { addParam("coupon_code", couponCode) }
        trackRequest(request, object : ApiServiceBase.ResponseCallback {
            override fun onResponse(response: ApiResponse) {
                val message = response.data.optString("message").ifEmpty { null }
                postToMainThread { successCallback.onSuccess(message) }
            }

            override fun onError(response: ApiResponse?, message: String?) {
                postToMainThread { failureCallback.onFailure(message) }
            }
        })
    }
}
