/*
 * Moves a product variation into the cart and updates shared cart state from the reply. moveToCart
 * sends the variation id with the CART source value and tracks the request with a
 * MoveToCartCallback. On response, that callback parses a CartResponse, sets the app-wide cart
 * count and clears CartStateHolder. It then passes any alnoRo spec to AlnoRoManager before posting
 * the success callback to the main thread. Errors go to the failure callback when one was given.
 */
package com.dorrenia.wish.api.service.standalone

import app.popup.CartStateHolder
import com.dorrenia.wish.api.model.CartResponse
import com.dorrenia.wish.api_models.common.ApiResponse
import config.AppContext
import app.alnoro.AlnoRoManager
import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager

class MoveToCartService : SingleRequestManager() {
    fun moveToCart(
        variationId: String,
        successCallback: CartResponse.SuccessCallback?,
        failureCallback: ApiServiceBase.FailureCallback?
    ) {
        val request = ApiRequest(ENDPOINT_MOVE_TO_CART)
        request.addParam(PARAM_VARIATION_ID, variationId)
        // The source sent by this method is always CART (1). SAVED_FOR_LATER is never sent from
        // here.
        request.addParam(PARAM_SOURCE, CartLocation.CART.value)
        trackRequest(
            request, MoveToCartCallback(failureCallback, successCallback)
        )
    }

    inner class MoveToCartCallback(
        private val failureCallback: ApiServiceBase.FailureCallback?,
        private val successCallback: CartResponse.SuccessCallback?
    ) : ApiServiceBase.ResponseCallback {
        override fun onError(response: ApiResponse?, errorMessage: String?) {
            failureCallback?.let { failureCallback ->
                postToMainThread { failureCallback.onFailure(errorMessage) }
            }
        }

        override fun onResponse(response: ApiResponse) {
            // All response handling is skipped when no success callback is given. In that case the
            // cart count, CartStateHolder and AlnoRoManager are left as they were.
            if (successCallback != null) {
                val cartResponse = CartResponse(response.data)
                AppContext.getInstance().setCartCount(cartResponse.cartInfo.totalItemCount)
                CartStateHolder.clear()
                val alnoRoSpec = cartResponse.cartInfo.alnoRoSpec
                alnoRoSpec?.let { AlnoRoManager.updateCartSpec(it) }
                postToMainThread { successCallback.onSuccess(cartResponse) }
            }
        }
    }

    enum class CartLocation constructor(val value: Int) {
        CART(1), SAVED_FOR_LATER(2)
    }

    companion object {
        private const val ENDPOINT_MOVE_TO_CART = "cart/move-to-cart"

        private const val PARAM_SOURCE = "source"
        private const val PARAM_VARIATION_ID = "variation_id"
    }
}
