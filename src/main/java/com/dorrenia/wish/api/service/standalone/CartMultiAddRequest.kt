/*
 * Sends a batch cart-add request and reports either the parsed cart or the error through two
 * single-method listeners. addMultipleToCart builds the request from parallel lists of product
 * ids, variation ids and quantities, then hands it to trackRequest with an inline callback. Both
 * callback paths invoke their listener inside postToMainThread rather than directly.
 * addToCartWithZeroQuantities delegates to addMultipleToCart with a quantity of zero for every
 * product.
 */
package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase.ResponseCallback as ApiResponseCallback
import app.api.request.SingleRequestManager
import app.device.JsonArrays
import app.ui.extensions.parseWishCart
import com.dorrenia.wish.api.model.WishCart
import com.dorrenia.wish.api_models.common.ApiResponse

class CartMultiAddRequest : SingleRequestManager() {
    fun addMultipleToCart(
        productIds: List<String>,
        variationIds: List<String>,
        quantities: List<Int>,
        addToCart: Boolean,
        successCallback: CartAddSuccessListener,
        failureCallback: CartAddFailureListener,
    ) {
        // The three lists go out as separate array parameters exactly as given, with no check here
        // that their sizes match.
        trackRequest(
            ApiRequest("cart/add-multiple").addParameters(
                "pids[]" to productIds,
                "vids[]" to variationIds,
                "quantities[]" to quantities,
                "add_to_cart" to addToCart,
            ),
            object : ApiResponseCallback {
                override fun onError(
                    response: ApiResponse?,
                    errorMessage: String?,
                ) {
                    // The title is read from the error data only when a response exists, so with a
                    // null response the failure listener gets a null title alongside the message.
                    val title = response?.let { JsonArrays.getStringOrNull(it.data, "title") }
                    postToMainThread {
                        failureCallback.onFailure(
                            errorMessage,
                            title = title,
                        )
                    }
                }

                override fun onResponse(response: ApiResponse) {
                    // getJSONObject throws when cart_info is missing, so in that case the success
                    // listener is not called from here.
                    val cartInfo = response.data.getJSONObject("cart_info").parseWishCart()
                    postToMainThread { successCallback.onSuccess(cartInfo) }
                }
            },
        )
    }

    fun addToCartWithZeroQuantities(
        productIds: List<String>,
        variationIds: List<String>,
        addToCart: Boolean,
        successCallback: CartAddSuccessListener,
        failureCallback: CartAddFailureListener,
    ) {
        // The quantity list is sized from productIds, e.g. three product ids give [0, 0, 0];
        // variationIds is passed through with no size check.
        addMultipleToCart(
            productIds,
            variationIds,
            IntArray(productIds.size) { 0 }.toList(),
            addToCart,
            successCallback,
            failureCallback,
        )
    }

    fun interface CartAddSuccessListener {
        fun onSuccess(cart: WishCart)
    }

    fun interface CartAddFailureListener {
        fun onFailure(
            errorMessage: String?,
            title: String?,
        )
    }
}
