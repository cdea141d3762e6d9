/*
 * Moves one cart variation to the save-for-later list on the server. On success it refreshes
 * app-wide cart state and then hands the CartResponse to the caller on the main thread; failures
 * are posted to the main thread only when a failure callback is given.
 */
package com.dorrenia.wish.api.service.standalone

import com.dorrenia.wish.api.model.CartResponse
import com.dorrenia.wish.api_models.common.ApiResponse
import config.AppContext
import app.alnoro.AlnoRoManager
import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import app.popup.CartStateHolder

class SaveForLaterService : SingleRequestManager() {
    fun saveForLater(
        variationId: String,
        successCallback: CartResponse.SuccessCallback?,
        failureCallback: ApiServiceBase.FailureCallback?,
    ) {
        val apiRequest =
            ApiRequest("cart/save-for-later").apply {
                addParam("variation_id", variationId)
            }

        executeRequest(
            apiRequest,
            object : ApiServiceBase.ResponseCallback {
                override fun onError(
                    response: ApiResponse?,
                    errorMessage: String?,
                ) {
                    failureCallback?.let {
                        postToMainThread {
                            it.onFailure(errorMessage)
                        }
                    }
                }

                override fun onResponse(response: ApiResponse) {
                    // All success side effects sit inside this check, so a call with a null
                    // successCallback leaves the global cart count, CartStateHolder and
                    // AlnoRoManager unchanged.
                    if (successCallback != null) {
                        val cartResponse = CartResponse(response.data).also {
                            // The cart count, cached cart state and optional AlnoRo cart spec are
                            // updated before the post, so they are current by the time onSuccess
                            // runs.
                            AppContext.getInstance().setCartCount(it.cartInfo.totalItemCount)
                            CartStateHolder.clear()
                            it.cartInfo.alnoRoSpec?.let { cartSpec ->
                                AlnoRoManager.updateCartSpec(cartSpec)
                            }
                        }

                        postToMainThread {
                            successCallback.onSuccess(cartResponse)
                        }
                    }
                }
            },
        )
    }
}
