package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase.FailureCallback
import app.api.request.ApiServiceBase.ResponseCallback
import app.api.request.ApiServiceBase.VoidCallback
import app.api.request.SingleRequestManager
import com.dorrenia.wish.api_models.common.ApiResponse

/**
 * Starts a shopping party on a product, or claims the deal of the party the user is in (the
 * decline is DeclinePartyService). Both answer with no payload.
 */
class ShoppingPartyService : SingleRequestManager() {

    fun start(productId: String?, successCallback: VoidCallback?, failureCallback: FailureCallback?) {
        val apiRequest = ApiRequest("shopping-party/start").apply {
            addParam("product_id", productId)
        }
        trackRequest(apiRequest, createCallback(successCallback, failureCallback))
    }

    fun claimDeal(successCallback: VoidCallback?, failureCallback: FailureCallback?) {
        trackRequest(ApiRequest("shopping-party/claim-deal"), createCallback(successCallback, failureCallback))
    }

    private fun createCallback(successCallback: VoidCallback?, failureCallback: FailureCallback?) =
        object : ResponseCallback {
            override fun getTag(): String? = null

            override fun onResponse(response: ApiResponse) {
                successCallback?.let { postToMainThread { it.run() } }
            }

            override fun onError(response: ApiResponse?, errorMessage: String?) {
                failureCallback?.let { postToMainThread { it.onFailure(errorMessage) } }
            }
        }
}
