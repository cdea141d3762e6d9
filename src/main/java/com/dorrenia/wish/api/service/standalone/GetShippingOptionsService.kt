package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import com.dorrenia.wish.api_models.common.ApiResponse
import org.json.JSONArray

/**
 * Loads the shipping options of a product variation (or of a cart item) for the user's address or
 * a pickup store. With errorIfEmpty, an answer without options fails with the server's message.
 */
class GetShippingOptionsService : SingleRequestManager() {
    fun interface SuccessCallback {
        fun onSuccess(shippingOptions: JSONArray)
    }

    fun requestService(
        cartItemId: String?,
        selectedShippingOptionId: String?,
        productId: String?,
        variationId: String?,
        quantity: Int?,
        countryCode: String?,
        storeId: String?,
        isFromCart: Boolean,
        isPickup: Boolean,
        includeUnavailable: Boolean,
        errorIfEmpty: Boolean,
        successCallback: SuccessCallback?,
        failureCallback: ApiServiceBase.FailureCallback?,
    ) {
        val request = ApiRequest("product/get-shipping-options").apply {
            addParam("cart_item_id", cartItemId)
            addParam("shipping_option_id", selectedShippingOptionId)
            addParam("product_id", productId)
            addParam("variation_id", variationId)
            addParam("quantity", quantity)
            addParam("country_code", countryCode)
            addParam("store_id", storeId)
            addBoolean("is_from_cart", isFromCart)
            addBoolean("is_pickup", isPickup)
            addBoolean("include_unavailable", includeUnavailable)
            addBoolean("error_if_empty", errorIfEmpty)
        }
        trackRequest(request, object : ApiServiceBase.ResponseCallback {
            override fun onResponse(response: ApiResponse) {
                val options = response.data.optJSONArray("shipping_options") ?: JSONArray()
                postToMainThread { successCallback?.onSuccess(options) }
            }

            override fun onError(response: ApiResponse?, message: String?) {
                postToMainThread { failureCallback?.onFailure(message) }
            }
        })
    }
}
