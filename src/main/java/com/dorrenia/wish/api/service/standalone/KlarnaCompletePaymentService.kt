/*
 * Completes a Klarna payment for a recurring token and reports the outcome through Kotlin lambdas
 * on the main thread. Success reports the resulting transaction id. On error, the response code
 * and a parsed checkout error spec are passed along with the message, so the caller gets
 * checkout-specific detail.
 */
package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase.ResponseCallback
import app.api.request.SingleRequestManager
import app.popup.CheckoutErrorResponseParser
import app.popup.CheckoutErrorSpec
import com.dorrenia.wish.api_models.common.ApiResponse

class KlarnaCompletePaymentService : SingleRequestManager() {
    fun completeKlarnaPayment(
        recurringToken: String,
        onSuccess: (String) -> Unit,
        onFailure: (String?, Int, CheckoutErrorSpec?) -> Unit,
    ) {
        val request = ApiRequest("payment/klarna/complete").apply {
            addParam("recurring_token", recurringToken)
        }

        trackRequest(request, object : ResponseCallback {
            override fun onResponse(response: ApiResponse) {
                // The transaction id is read before posting, so only the id string is handed to
                // the main-thread lambda.
                val transactionId = response.data.getString("transaction_id")
                postToMainThread { onSuccess(transactionId) }
            }

            override fun onError(response: ApiResponse?, errorMessage: String?) {
                // A null response gives code -1.
                val code = response?.code ?: -1
                val error = CheckoutErrorResponseParser.parseCheckoutError(response)
                postToMainThread { onFailure(errorMessage, code, error) }
            }
        })
    }
}
