/*
 * Deletes a saved card by id and reports the user's billing info from the reply. The success path
 * builds WishUserBillingInfo only if the response carries billing_details, then posts it to
 * BillingInfoCallback, possibly as null. The failure path passes on the message returned by
 * getErrorMessage.
 */
package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import app.device.JsonArrays
import com.dorrenia.wish.api.model.WishUserBillingInfo
import com.dorrenia.wish.api_models.common.ApiResponse

class DeletePaymentMethodService : SingleRequestManager() {
    interface BillingInfoCallback {
        /**
         * Receives null when the reply has no billing_details.
         */
        fun onBillingInfo(billingInfo: WishUserBillingInfo?)
    }

    fun deletePaymentMethod(
        cardId: String,
        successCallback: BillingInfoCallback?,
        failureCallback: ApiServiceBase.FailureCallback?,
    ) {
        val request = ApiRequest("billing/delete-payment-method").apply {
            addParam("card_id", cardId)
        }
        trackRequest(request, object : ApiServiceBase.ResponseCallback {
            override fun onResponse(response: ApiResponse) {
                var billingInfo: WishUserBillingInfo? = null
                if (JsonArrays.hasKey(response.data, "billing_details")) {
                    billingInfo = WishUserBillingInfo(response.data.getJSONObject("billing_details"))
                }
                successCallback?.let {
                    // Copies the var into a val, so the posted lambda captures a fixed value
                    // instead of a mutable local.
                    val info = billingInfo
                    postToMainThread { it.onBillingInfo(info) }
                }
            }

            override fun onError(response: ApiResponse?, errorMessage: String?) {
                failureCallback?.let {
                    // Both the response and the raw message go to getErrorMessage, and only its
                    // result reaches the callback.
                    it.onFailure(getErrorMessage(response, errorMessage))
                }
            }
        })
    }
}
