/*
 * Follows a merchant and hands back an optional first-follow dialog spec. followMerchant tags the
 * tracked request with the merchant id through PendingRequestManager. On response, it parses the
 * dialog spec only when the data contains one, so a successful follow can deliver null. On error,
 * it forwards the message. Both callbacks are posted to the main thread.
 */
package com.dorrenia.wish.api.service.standalone

import com.dorrenia.wish.api.model.FirstFollowDialogSpec
import com.dorrenia.wish.api_models.common.ApiResponse
import app.ui.extensions.ApiResponseParser
import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.PendingRequestManager

class MerchantFollowService : PendingRequestManager() {

    fun followMerchant(
        merchantId: String,
        successCallback: ApiServiceBase.SuccessCallback<FirstFollowDialogSpec?>,
        failureCallback: ApiServiceBase.FailureCallback
    ) {
        val request = ApiRequest(ENDPOINT_FOLLOW_MERCHANT)
        request.addParam(PARAM_MERCHANT_ID, merchantId)
        trackRequest(request, object : ApiServiceBase.ResponseCallback {
            override fun getTag(): String = merchantId

            override fun onError(response: ApiResponse?, errorMessage: String?) {
                postToMainThread { failureCallback.onFailure(errorMessage) }
            }

            override fun onResponse(response: ApiResponse) {
                val dataDict = response.data
                // Unlike getJSONObject, optJSONObject gives null when the key is missing or holds
                // a value that is not an object. A response without a dialog therefore still
                // succeeds, with null.
                val firstFollowDialogSpecDict = dataDict.optJSONObject(PARAM_FIRST_FOLLOW_DIALOG_SPEC)
                val firstFollowDialogSpec = firstFollowDialogSpecDict?.let {
                    ApiResponseParser.parseFirstFollowDialogSpec(it)
                }
                postToMainThread { successCallback.onSuccess(firstFollowDialogSpec) }
            }
        })
    }

    companion object {
        private const val ENDPOINT_FOLLOW_MERCHANT = "user/followed-merchants/follow"

        private const val PARAM_MERCHANT_ID = "merchant_id"
        private const val PARAM_FIRST_FOLLOW_DIALOG_SPEC = "first_follow_dialog_spec"
    }
}
