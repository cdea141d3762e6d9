/*
 * Removes a variation from the saved list on the server and returns the updated cart. The request
 * always tags its source as CartListLocation.CART. On success the response data is wrapped in a
 * CartResponse, and the shared CartStateHolder is cleared before the callback is posted.
 */
package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import app.popup.CartStateHolder
import com.dorrenia.wish.api.model.CartResponse
import com.dorrenia.wish.api_models.common.ApiResponse

class DeleteFromSavedService : SingleRequestManager() {
    fun deleteFromSaved(
        variationId: String,
        successCallback: CartResponse.SuccessCallback?,
        failureCallback: ApiServiceBase.FailureCallback?,
    ) {
        val request = ApiRequest("cart/delete-from-saved").apply {
            addParam("variation_id", variationId)
            addParam("source", CartListLocation.CART.value)
        }
        trackRequest(request, object : ApiServiceBase.ResponseCallback {
            override fun onResponse(response: ApiResponse) {
                // Parsing and the CartStateHolder.clear() call both run only when a success
                // callback was given.
                successCallback?.let {
                    val cartResponse = CartResponse(response.data)
                    CartStateHolder.clear()
                    postToMainThread { it.onSuccess(cartResponse) }
                }
            }

            override fun onError(response: ApiResponse?, errorMessage: String?) {
                if (failureCallback != null) {
                    postToMainThread { failureCallback.onFailure(errorMessage) }
                }
            }
        })
    }

    /**
     * Maps each list to the integer sent in the source parameter; CART sends 1.
     */
    enum class CartListLocation(val value: Int) {
        CART(1),
        SAVED_FOR_LATER(2),
    }
}
