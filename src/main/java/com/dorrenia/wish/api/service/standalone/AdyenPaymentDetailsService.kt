/*
 * Submits extra Adyen payment details to the server and turns the outcome into exactly one of
 * three caller callbacks, each run on the main thread through postToMainThread. The request goes
 * out through trackRequest. A reply's result.resultCode then chooses success, cancel or failure.
 * An error reply whose code equals ERROR_CODE_CANCELLED becomes a cancel, and any other error
 * becomes a failure carrying the server's message.
 */
package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import com.dorrenia.wish.R
import com.dorrenia.wish.api_models.common.ApiResponse
import com.dorrenia.wish.application.main.WishApplication
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

class AdyenPaymentDetailsService : SingleRequestManager() {

    fun submitDetails(
        paymentData: String?,
        details: JSONObject?,
        paymentMethod: JSONObject,
        successCallback: SuccessCallback,
        failureCallback: ApiServiceBase.FailureCallback,
        cancelCallback: CancelCallback
    ) {
        val request = ApiRequest("payment/adyen/submit-payment-details")
        request.addParam("client", "androidapp")
        request.addParam("payment_data", paymentData)
        request.addParam("details", details)
        request.addParam("payment_method", paymentMethod)
        trackRequest(request, object : ApiServiceBase.ResponseCallback {
            override fun onError(response: ApiResponse?, errorMessage: String?) {
                // A null response means there is no code to check, so it always goes to
                // failureCallback with the given message.
                if (response != null && response.code == ERROR_CODE_CANCELLED) {
                    postToMainThread(Runnable { cancelCallback.onCancel() })
                } else {
                    postToMainThread(Runnable { failureCallback.onFailure(errorMessage) })
                }
            }

            override fun onResponse(response: ApiResponse) {
                try {
                    val result = response.data.getJSONObject("result")
                    val resultCode = result.getString("resultCode")
                    val merchantReference = result.getString("merchantReference")
                    postToMainThread(Runnable {
                    // The code is lowercased with the default locale, so "Pending" matches
                    // "pending" and calls onSuccess with merchantReference as the transaction ID.
                    // An unlisted code such as "refused" gives the generic standard_error_message
                    // rather than any server text.
                    when (resultCode.lowercase(Locale.getDefault())) {
                        "authorised", "received", "pending" -> successCallback.onSuccess(
                            merchantReference
                        )
                        "cancelled" -> cancelCallback.onCancel()
                        else -> failureCallback.onFailure(
                            WishApplication.getInstance()
                                .getString(R.string.standard_error_message)
                        )
                    }
                    })
                } catch (e: JSONException) {
                    // Reached when result, resultCode or merchantReference is missing, so a
                    // malformed reply is reported as the generic failure.
                    postToMainThread(Runnable {
                        failureCallback.onFailure(
                            WishApplication.getInstance().getString(R.string.standard_error_message)
                        )
                    })
                }
            }
        })
    }

    interface CancelCallback {
        fun onCancel()
    }

    interface SuccessCallback {
        fun onSuccess(transactionId: String)
    }

    companion object {
        // Error code the server returns when the user cancelled the payment
        private const val ERROR_CODE_CANCELLED = 21
    }
}
