package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import com.dorrenia.wish.api_models.common.ApiResponse

/** Records that the user interacted with a product, for the recommendations. Both callbacks are optional and run on the main thread; the answer carries no data. */
class ProductInteractionService : SingleRequestManager() {
    fun requestService(
        productId: String,
        successCallback: ApiServiceBase.DefaultSuccessCallback?,
        failureCallback: ApiServiceBase.FailureCallback?,
    ) {
        val request = ApiRequest("product/log-interaction").apply {
            addParam("product_id", productId)
        }
        trackRequest(request, object : ApiServiceBase.ResponseCallback {
            override fun onResponse(response: ApiResponse) {
                postToMainThread { successCallback?.onSuccess() }
            }

            override fun onError(response: ApiResponse?, message: String?) {
                postToMainThread { failureCallback?.onFailure(message) }
            }
        })
    }
}
