/*
 * Asks the backend to confirm a payment intent for a transaction and reports the transaction id
 * the server returns. Both outcomes reach the caller's lambdas through postToMainThread.
 */
package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import com.dorrenia.wish.api_models.common.ApiResponse

class StripePaymentConfirmService : SingleRequestManager() {
    fun confirmPaymentIntent(
        transactionId: String,
        paymentIntentId: String?,
        cartType: Int,
        onSuccess: (transactionId: String) -> Unit,
        onFailure: (errorMessage: String?) -> Unit,
    ) {
        val request = ApiRequest("payment/stripe/confirm-payment-intent").apply {
            addParam("transaction_id", transactionId)
            addParam("cart_type", cartType)
            addParam("payment_intent_id", paymentIntentId)
        }
        trackRequest(request, object : ApiServiceBase.ResponseCallback {
            override fun onResponse(response: ApiResponse) {
                // Read with getString and with no fallback to the transactionId that was sent, so
                // the id given to onSuccess is always the server's.
                val respTransactionId = response.data.getString("transaction_id")
                postToMainThread { onSuccess(respTransactionId) }
            }

            override fun onError(response: ApiResponse?, errorMessage: String?) {
                postToMainThread { onFailure(errorMessage) }
            }
        })
    }
}
