package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.api_models.common.ApiResponse

/** Loads one product (and, when given, its variation); a failure carries the server's code. */
class GetProductInfoService : SingleRequestManager() {
    fun interface SuccessCallback {
        fun onSuccess(product: WishProduct)
    }

    fun requestService(
        productId: String,
        variationId: String?,
        successCallback: SuccessCallback,
        failureCallback: ApiServiceBase.DefaultCodeFailureCallback,
    ) {
        val request = ApiRequest("product/get").apply {
            addParam("cid", productId)
            addParam("variation_id", variationId)
        }
        trackRequest(request, object : ApiServiceBase.ResponseCallback {
            override fun onResponse(response: ApiResponse) {
                val product = WishProduct(response.data.optJSONObject("contest") ?: response.data)
                postToMainThread { successCallback.onSuccess(product) }
            }

            override fun onError(response: ApiResponse?, message: String?) {
                // -1 when the request failed without an answer from the server.
                val code = response?.code ?: -1
                postToMainThread { failureCallback.onFailure(message, code) }
            }
        })
    }
}
