/*
 * Sends the auth token and optional country code to the Afterpay Cash App completion endpoint,
 * then turns the reply into either a transaction id or a failure. completeAfterpayCashApp builds
 * the request and hands it to trackRequest together with a private callback object. That object
 * holds both caller callbacks and the service, and it uses the service's postToMainThread to
 * deliver each notification.
 */
package com.dorrenia.wish.api.service.standalone

import android.util.Log
import app.popup.CheckoutErrorResponseParser
import app.popup.CheckoutErrorSpec
import com.dorrenia.wish.api_models.common.ApiResponse
import app.api.request.ApiRequest
import app.api.request.ApiServiceBase.ResponseCallback
import app.api.request.SingleRequestManager

class AfterpayCashAppService : SingleRequestManager() {
    fun completeAfterpayCashApp(
        successCallback: ((String) -> Unit)?,
        failureCallback: ((String?, Int, CheckoutErrorSpec?) -> Unit)?,
        authToken: String,
        countryCode: String?
    ) {
        val apiRequest = ApiRequest("payment/afterpay-cashapp/complete")
        apiRequest.addParam("auth_token", authToken)
        // countryCode may be null and is passed to addParam unchanged.
        apiRequest.addParam("country_code", countryCode)
        trackRequest(
            apiRequest,
            AfterpayCashAppCallback(failureCallback, this, successCallback)
        )
    }

    private class AfterpayCashAppCallback(
        private val failureCallback: ((String?, Int, CheckoutErrorSpec?) -> Unit)?,
        private val service: AfterpayCashAppService,
        private val successCallback: ((String) -> Unit)?
    ) : ResponseCallback {


        override fun onError(response: ApiResponse?, errorMessage: String?) {
            // A null failureCallback skips the logging, the error parsing and the post entirely.
            failureCallback?.let {
                Log.d("cashapp", "block6 $errorMessage")
                // A null response yields code -1; otherwise the response's own code, such as 400,
                // is passed through to the caller.
                val code = response?.code ?: -1
                val checkoutError = CheckoutErrorResponseParser.parseCheckoutError(response)
                service.postToMainThread { notifyFailure(it, errorMessage, code, checkoutError) }
            }
        }

        override fun onResponse(response: ApiResponse) {
            successCallback?.let { it ->
                Log.d("cashapp", "block5 ${response.data}")
                // Only transaction_id is read from the response data, and it is the single value
                // handed to successCallback.
                val transactionId = response.data.getString("transaction_id")
                service.postToMainThread { notifySuccess(it, transactionId!!) }
            }
        }

        private fun notifyFailure(
            failureCallback: (String?, Int, CheckoutErrorSpec?) -> Unit,
            errorMessage: String?,
            code: Int,
            checkoutError: CheckoutErrorSpec?,
        ) {
            failureCallback(errorMessage, code, checkoutError)
        }

        private fun notifySuccess(
            successCallback: (String) -> Unit,
            data: String
        ) {
            successCallback(data)
        }
    }


}
