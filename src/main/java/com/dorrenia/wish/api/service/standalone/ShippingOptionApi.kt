package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import com.dorrenia.wish.api.model.CartResponse
import com.dorrenia.wish.api_models.common.ApiResponse

/**
 * Moves several cart items to one shipping option at once. Both callbacks run on the main thread.
 */
class ShippingOptionApi : SingleRequestManager() {
    fun bulkChangeShippingOptions(
        productIds: List<String>,
        variationIds: List<String>,
        shippingOptionId: String,
        pickupLocationId: String,
        onSuccess: (CartResponse) -> Unit,
        onFailure: (String?) -> Unit
    ) {
        val request = ApiRequest("cart/bulk-update-shipping-option").addParameters(
            "product_ids" to productIds,
            "variation_ids" to variationIds,
            "shipping_option_id" to shippingOptionId,
            "pickup_location_id" to pickupLocationId
        )
        trackRequest(request, object : ApiServiceBase.ResponseCallback {
            override fun onError(response: ApiResponse?, errorMessage: String?) {
                postToMainThread { onFailure(getErrorMessage(response, errorMessage)) }
            }

            override fun onResponse(response: ApiResponse) {
                val cartResponse = CartResponse(response.data)
                postToMainThread { onSuccess(cartResponse) }
            }
        })
    }
}
