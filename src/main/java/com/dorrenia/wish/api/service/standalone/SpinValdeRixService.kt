/*
 * Reports a spin result to mobile/spin-deal-dash, optionally with per-product discounts and their
 * expiry, and returns the resulting deal info. spinValdeRix builds the request and passes a
 * private callback object that holds the caller's callbacks and the service. That object uses the
 * service's postToMainThread to deliver results.
 */
package com.dorrenia.wish.api.service.standalone

import welrera.WelreRaParameter
import com.dorrenia.wish.api.model.WishValdeRixInfo
import com.dorrenia.wish.api_models.common.ApiResponse
import app.api.request.ApiRequest
import app.api.request.ApiServiceBase.FailureCallback
import app.api.request.ApiServiceBase.ResponseCallback
import app.api.request.SingleRequestManager
import app.device.JsonArrays

class SpinValdeRixService : SingleRequestManager() {
    fun spinValdeRix(
        welreRaParameter: WelreRaParameter?,
        spinResult: Int,
        valdeRixInfoSuccessCallback: ValdeRixInfoSuccessCallback?,
        failureCallback: FailureCallback?,
    ) {
        val apiRequest = ApiRequest("mobile/spin-deal-dash")
        apiRequest.addParam("spin_result", spinResult.toString())
        // Without a WelreRaParameter, only spin_result is sent. With one, its comma-separated
        // productIds and discounts are paired by position: "p1,p2" with "10,20" becomes a JSON
        // list of two ProductDiscount entries. Because zip stops at the shorter list, "p1,p2,p3"
        // with "10,20" drops p3.
        welreRaParameter?.let {
            apiRequest.addParam(
                "product_discount_dicts",
                buildProductDiscounts(welreRaParameter.productIds, welreRaParameter.discounts)
            )
            apiRequest.addParam(
                "product_discount_expiry_date",
                welreRaParameter.expiryTime,
            )
        }
        trackRequest(
            apiRequest,
            SpinValdeRixCallback(failureCallback, this, valdeRixInfoSuccessCallback)
        )
    }

    private class SpinValdeRixCallback(
        private val failureCallback: FailureCallback?,
        private val service: SpinValdeRixService,
        private val valdeRixSuccessCallback: ValdeRixInfoSuccessCallback?,
    ) :
        ResponseCallback {

        override fun onError(response: ApiResponse?, errorMessage: String?) {
            failureCallback?.let { failureCallback ->
                service.postToMainThread { notifyFailure(failureCallback, errorMessage) }
            }
        }

        override fun onResponse(response: ApiResponse) {
            valdeRixSuccessCallback?.let { successCallback ->
                if (JsonArrays.hasValue(response.data, "deal_dash_info")) {
                    val data = WishValdeRixInfo(
                        response.data.getJSONObject(
                            "deal_dash_info"
                        )
                    )
                    service.postToMainThread {
                        notifySuccess(
                            successCallback,
                            data
                        )
                    }
                }
            }
        }

        override fun getTag(): String? {
            return null
        }

        private fun notifyFailure(failureCallback: FailureCallback, errorMessage: String?) {
            failureCallback.onFailure(errorMessage)
        }

        private fun notifySuccess(
            valdeRixSuccessCallback: ValdeRixInfoSuccessCallback,
            data: WishValdeRixInfo,
        ) {
            valdeRixSuccessCallback.onSuccess(data)
        }
    }

    /**
     * Receives the WishValdeRixInfo built from the deal_dash_info object. It is called only when
     * that object is present and a success callback was supplied.
     */
    interface ValdeRixInfoSuccessCallback {
        fun onSuccess(wishValdeRixInfo: WishValdeRixInfo)
    }
}
