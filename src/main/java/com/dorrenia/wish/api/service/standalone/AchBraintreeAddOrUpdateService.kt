/*
 * Sends a public token and account id to the Braintree ACH add-or-update endpoint and reports the
 * outcome to optional callbacks. addOrUpdateAch builds the request and passes it to trackRequest
 * with a BillingCallback. That callback keeps a reference to this service, so both outcomes are
 * delivered through the service's postToMainThread. On success it parses billing details when they
 * are present. On error it forwards the message and a status code.
 */
package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase.ResponseCallback
import app.api.request.SingleRequestManager
import app.device.JsonArrays
import com.dorrenia.wish.api.model.WishUserBillingInfo
import com.dorrenia.wish.api_models.common.ApiResponse

class AchBraintreeAddOrUpdateService : SingleRequestManager() {

    fun addOrUpdateAch(
        publicToken: String,
        accountId: String,
        successCallback: SuccessCallback?,
        failureCallback: ErrorCallback?,
    ) {
        val apiRequest = ApiRequest(PATH).apply {
            addParam("public_token", publicToken)
            addParam("account_id", accountId)
        }
        trackRequest(
            apiRequest,
            BillingCallback(
                successCallback = successCallback,
                errorCallback = failureCallback,
                service = this,
            ),
        )
    }

    interface SuccessCallback {
        fun onSuccess(billingInfo: WishUserBillingInfo?)
    }

    interface ErrorCallback {
        fun onFailure(errorMessage: String?, errorCode: Int)
    }

    /**
     * Either callback may be null. A null callback means that outcome is dropped and nothing is
     * posted.
     */
    private class BillingCallback(
        private val successCallback: SuccessCallback?,
        private val errorCallback: ErrorCallback?,
        private val service: AchBraintreeAddOrUpdateService,
    ) : ResponseCallback {

        override fun onResponse(response: ApiResponse) {
            val responseData = response.data
            // billingInfo stays null when the check finds no user_billing_details, so onSuccess
            // can receive null even for a successful response.
            val billingInfo = if (JsonArrays.hasValue(responseData, "user_billing_details")) {
                WishUserBillingInfo(responseData.getJSONObject("user_billing_details"))
            } else {
                null
            }
            successCallback?.let { callback ->
                service.postToMainThread {
                    callback.onSuccess(billingInfo)
                }
            }
        }

        override fun onError(response: ApiResponse?, errorMessage: String?) {
            errorCallback?.let { callback ->
                service.postToMainThread {
                    // When response is null, the code reported to the caller is -1.
                    callback.onFailure(errorMessage, response?.code ?: -1)
                }
            }
        }
    }

    private companion object {
        private const val PATH = "billing-info/ach/braintree/add-or-update"
    }
}
