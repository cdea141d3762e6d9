/*
 * Fetches the cart and copies the result into app-wide state before notifying the caller. getCart
 * sends an is_from_cart_page flag, which is false unless set, and tracks the request with a
 * CartCallback. On success the callback parses a CartResponse and stores it in CartStateHolder. It
 * then publishes any flat-rate shipping progress update, passes any alnoRo cart spec to
 * AlnoRoManager and sets the app's cart count. Only after that does it post onSuccess through the
 * service. On error it only posts onFailure.
 */
package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase.FailureCallback
import app.api.request.ApiServiceBase.ResponseCallback
import app.api.request.SingleRequestManager
import app.alnoro.AlnoRoManager
import app.popup.CartStateHolder
import app.progress.ProgressUpdateStore
import com.dorrenia.wish.api.model.CartResponse
import com.dorrenia.wish.api_models.common.ApiResponse
import config.AppContext

class GetCartService : SingleRequestManager() {
    fun getCart(
        successCallback: CartResponse.SuccessCallback?,
        failureCallback: FailureCallback?,
        isFromCart: Boolean = false,
    ) {
        val apiRequest = ApiRequest("cart/get").apply {
            addBoolean("is_from_cart_page", isFromCart)
        }
        trackRequest(
            apiRequest,
            CartCallback(
                successCallback = successCallback,
                failureCallback = failureCallback,
                service = this,
            ),
        )
    }

    private class CartCallback(
        private val successCallback: CartResponse.SuccessCallback?,
        private val failureCallback: FailureCallback?,
        private val service: GetCartService,
    ) : ResponseCallback {
        /**
         * These shared-state updates run even when successCallback is null, and all of them finish
         * before onSuccess is posted.
         */
        override fun onResponse(response: ApiResponse) {
            val cartResponse = CartResponse(response.data)
            CartStateHolder.setCartResponse(cartResponse)
            cartResponse.cartInfo.flatRateShippingUpdateSpec?.let { progressUpdate ->
                ProgressUpdateStore.publish(progressUpdate)
            }
            cartResponse.cartInfo.alnoRoSpec?.let { cartSpec ->
                AlnoRoManager.updateCartSpec(cartSpec)
            }
            AppContext.getInstance().setCartCount(cartResponse.cartInfo.totalItemCount)
            successCallback?.let { callback ->
                service.postToMainThread {
                    callback.onSuccess(cartResponse)
                }
            }
        }

        /**
         * Errors leave CartStateHolder, the progress store and the app's cart count unchanged.
         */
        override fun onError(response: ApiResponse?, errorMessage: String?) {
            failureCallback?.let { callback ->
                service.postToMainThread {
                    callback.onFailure(errorMessage)
                }
            }
        }
    }
}
