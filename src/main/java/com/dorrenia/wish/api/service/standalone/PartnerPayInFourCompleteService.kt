/*
 * Completes a pay-in-four checkout with a partner provider. It picks the endpoint from
 * PartnerPayInFourType and sends the auth token, session ID and country code. PayPal requests also
 * get the nonce fields and a pay-later flag. The transaction ID or the error details are posted to
 * the main thread. Both callbacks are nullable, and when one is null the matching result is
 * dropped without being parsed.
 */
package com.dorrenia.wish.api.service.standalone

import address.PayPalRequestParams
import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import app.popup.CheckoutErrorResponseParser
import app.popup.CheckoutErrorSpec
import app.dradara.DradaRaPalAccountNonce as PayPalAccountNonce
import com.dorrenia.wish.api.model.PartnerPayInFourType
import com.dorrenia.wish.api_models.common.ApiResponse

class PartnerPayInFourCompleteService : SingleRequestManager() {

    fun complete(
        successCallback: ((transactionId: String) -> Unit)?,
        failureCallback: ((errorMessage: String?, errorCode: Int, errorSpec: CheckoutErrorSpec?) -> Unit)?,
        partnerPayInFourType: PartnerPayInFourType,
        authToken: String,
        payPalToken: PayPalAccountNonce?,
        sessionId: String?,
        countryCode: String?,
    ) {
        // Afterpay and Clearpay share one endpoint, while Klarna uses create-order instead of a
        // complete call. Because this when is used as an expression it must be exhaustive, so
        // every type needs an endpoint here.
        val urlEndPoint = when (partnerPayInFourType) {
            PartnerPayInFourType.Afterpay -> {
                "payment/afterpay/complete"
            }
            PartnerPayInFourType.Clearpay -> {
                "payment/afterpay/complete"
            }
            PartnerPayInFourType.PayPal -> {
                "payment/paypal/braintree/complete"
            }
            PartnerPayInFourType.Klarna -> {
                "payment/klarna-pay-in-four/create-order"
            }
        }

        val apiRequest = ApiRequest(urlEndPoint)
        apiRequest.addParam("auth_token", authToken)
        apiRequest.addParam("session_id", sessionId)
        apiRequest.addParam("country_code", countryCode)

        // is_from_paylater_button is sent for PayPal even when payPalToken is null, and in that
        // case the nonce parameters are simply left out.
        if (partnerPayInFourType == PartnerPayInFourType.PayPal) {
            if (payPalToken != null) {
                PayPalRequestParams.addParams(payPalToken, apiRequest)
            }
            apiRequest.addBoolean("is_from_paylater_button", true)
        }

        trackRequest(
            apiRequest,
            object : ApiServiceBase.ResponseCallback {
                override fun onError(response: ApiResponse?, errorMessage: String?) {
                    if (failureCallback != null) {
                        // A null response gives errorCode -1. The errorSpec comes from the parser
                        // for the same response and may be null.
                        val errorCode = response?.code ?: -1
                        val errorSpec = CheckoutErrorResponseParser.parseCheckoutError(response)
                        postToMainThread { failureCallback(errorMessage, errorCode, errorSpec) }
                    }
                }

                override fun onResponse(response: ApiResponse) {
                    if (successCallback != null) {
                        // transaction_id is read from the response data only when a success
                        // callback exists.
                        val transactionId = response.data.getString("transaction_id")
                        postToMainThread { successCallback(transactionId) }
                    }
                }
            }
        )
    }
}
