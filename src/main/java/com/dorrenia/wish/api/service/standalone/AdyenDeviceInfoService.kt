/*
 * Sends a card payment's 3-D Secure 2 device data and SDK values to the backend and routes the
 * reply to one of three callbacks. submitDeviceInfo builds the request, and trackRequest delivers
 * the reply to an anonymous ResponseCallback that reads action_needed. A value of
 * challenge_shopper hands a parsed challenge to challengeCallback, identify_shopper is only
 * reported, and anything else counts as success. Errors go to failureCallback together with a
 * parsed checkout error spec.
 */
package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import app.popup.CheckoutErrorResponseParser
import app.ui.extensions.ApiResponseParser
import com.adyen.threeds2.Transaction
import com.dorrenia.wish.api_models.common.ApiResponse
import crashreporting.CrashReporter

class AdyenDeviceInfoService : SingleRequestManager() {
    /**
     * threeDSTransaction is not sent to the server; it is only handed back through
     * challengeCallback, while threeDSToken is both sent and handed back.
     */
    fun submitDeviceInfo(
        transactionId: String,
        deviceInfo: String,
        cartType: Int,
        sdkAppId: String,
        sdkTransactionId: String,
        sdkReferenceNumber: String,
        sdkEphemeralPublicKey: String,
        threeDSToken: String,
        threeDSTransaction: Transaction,
        successCallback: AdyenServiceCallbacks.SuccessCallback,
        challengeCallback: AdyenServiceCallbacks.AdyenChallengeCallback,
        failureCallback: AdyenServiceCallbacks.FailureCallback,
    ) {
        val request = ApiRequest("payment/adyen/add-device-info").apply {
            addParam("transaction_id", transactionId)
            addParam("device_info", deviceInfo)
            addParam("cart_type", cartType)
            addParam("sdk_trans_id", sdkTransactionId)
            addParam("sdk_app_id", sdkAppId)
            addParam("sdk_refer_num", sdkReferenceNumber)
            addParam("sdk_ephem_pub_key", sdkEphemeralPublicKey)
            addParam("three_ds2_token", threeDSToken)
        }
        trackRequest(request, object : ApiServiceBase.ResponseCallback {
            override fun onResponse(response: ApiResponse) {
                // A missing action_needed key matches neither named value, so it falls through to
                // the success branch.
                val actionNeeded = response.data.optString("action_needed")
                if ("identify_shopper" == actionNeeded) {
                    // Only reported; no callback is invoked for this case
                    CrashReporter.recordException(Exception("not expected action_needed : identify_shopper needed after identification"))
                } else if ("challenge_shopper" == actionNeeded) {
                    val challengeShopperResponse = ApiResponseParser.parseAdyenChallengeShopperResponse(response.data)
                    // Called directly, unlike the success and failure callbacks, which both go
                    // through postToMainThread.
                    challengeCallback.onChallenge(challengeShopperResponse, threeDSTransaction, threeDSToken)
                } else {
                    // Prefers the transaction_id the server returns; if that key is absent, the id
                    // passed in is reported instead.
                    postToMainThread { successCallback.onSuccess(response.data.optString("transaction_id", transactionId)) }
                }
            }

            override fun onError(response: ApiResponse?, errorMessage: String?) {
                // -1 stands for the case where there is no response at all.
                val errorCode = response?.code ?: -1
                val spec = CheckoutErrorResponseParser.parseCheckoutError(response)

                postToMainThread { failureCallback.onFailure(errorMessage, errorCode, spec, response?.data) }
            }
        })
    }
}
