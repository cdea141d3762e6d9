/*
 * Accepts a shopping party with a request that carries no parameters and reports the outcome to
 * optional callbacks. accept builds the request from the fixed path and tracks it with a
 * PartyAcceptCallback. That callback holds this service so it can post either outcome through
 * postToMainThread.
 */
package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase.FailureCallback
import app.api.request.ApiServiceBase.ResponseCallback
import app.api.request.ApiServiceBase.VoidCallback
import app.api.request.SingleRequestManager
import com.dorrenia.wish.api_models.common.ApiResponse

class ShoppingPartyAcceptService : SingleRequestManager() {
    private val path = "shopping-party/accept"

    fun accept(successCallback: VoidCallback?, failureCallback: FailureCallback?) {
        val apiRequest = ApiRequest(path)
        trackRequest(
            apiRequest,
            PartyAcceptCallback(
                successCallback = successCallback,
                failureCallback = failureCallback,
                service = this,
            ),
        )
    }

    private class PartyAcceptCallback(
        private val successCallback: VoidCallback?,
        private val failureCallback: FailureCallback?,
        private val service: ShoppingPartyAcceptService,
    ) : ResponseCallback {
        override fun getTag(): String? = null

        override fun onError(response: ApiResponse?, errorMessage: String?) {
            // A null failureCallback drops the error without posting anything. The lambda
            // parameter shadows the field of the same name.
            failureCallback?.let { failureCallback ->
                service.postToMainThread {
                    failureCallback.onFailure(errorMessage)
                }
            }
        }

        override fun onResponse(response: ApiResponse) {
            // The response body is ignored: success only posts VoidCallback.run, and nothing is
            // posted when successCallback is null.
            successCallback?.let { successCallback ->
                service.postToMainThread {
                    successCallback.run()
                }
            }
        }
    }
}
