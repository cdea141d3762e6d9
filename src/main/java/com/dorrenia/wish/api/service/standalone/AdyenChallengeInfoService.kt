/*
 * Reports the result of an Adyen 3DS2 challenge to the server and relays the outcome.
 * addChallengeInfo puts the transaction ID, token, status and cart type into one request and
 * passes it to trackRequest from SingleRequestManager. The response callback then calls the
 * caller's success or failure callback on the main thread.
 */
package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import app.popup.CheckoutErrorResponseParser
import com.dorrenia.wish.api_models.common.ApiResponse

class AdyenChallengeInfoService : SingleRequestManager() {
    fun addChallengeInfo(
        transactionId: String,
        transactionStatus: String,
        threeDS2Token: String,
        cartType: Int,
        successCallback: AdyenServiceCallbacks.SuccessCallback,
        failureCallback: AdyenServiceCallbacks.FailureCallback
    ) {
        val request = ApiRequest(endpoint = "payment/adyen/add-challenge-info")
        request.addParam("transaction_id", transactionId)
        request.addParam("three_ds2_token", threeDS2Token)
        request.addParam("three_ds_trans_status", transactionStatus)
        request.addParam("cart_type", cartType)
        trackRequest(
            request,
            object : ApiServiceBase.ResponseCallback {
                override fun onError(response: ApiResponse?, errorMessage: String?) {
                    // If the error comes with no response, the failure callback gets -1 as its
                    // code.
                    val errorCode = response?.code ?: -1
                    val errorSpec = CheckoutErrorResponseParser.parseCheckoutError(response)
                    postToMainThread {
                        failureCallback.onFailure(errorMessage, errorCode, errorSpec, response?.data)
                    }
                }

                override fun onResponse(response: ApiResponse) {
                    // This local shadows the parameter, so the caller receives the server's
                    // transaction_id rather than the one sent; optString does not throw if the key
                    // is absent.
                    val transactionId = response.data.optString("transaction_id")
                    postToMainThread {
                        successCallback.onSuccess(transactionId)
                    }
                }
            },
        )
    }
}
