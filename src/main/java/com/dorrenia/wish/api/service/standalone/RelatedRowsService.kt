package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import com.dorrenia.wish.api.model.ProductDetailsRelatedRowSpec
import com.dorrenia.wish.api_models.common.ApiResponse

/** One row of related products on the product page (the related_row of product/get-related). */
class RelatedRowsService : SingleRequestManager() {

    fun interface RelatedRowCallback {
        fun onSuccess(relatedRow: ProductDetailsRelatedRowSpec)
    }

    fun fetchRelatedRow(
        productId: String,
        count: Int,
        offset: Int,
        successCallback: RelatedRowCallback,
        failureCallback: ApiServiceBase.FailureCallback?,
    ) {
        val request = ApiRequest("product/get-related").addParameters(
            "cid" to productId,
            "offset" to offset,
            "count" to count,
        )
        trackRequest(request, object : ApiServiceBase.ResponseCallback {
            override fun onResponse(response: ApiResponse) {
                val rowJson = response.data.optJSONObject("related_row")
                if (rowJson == null) {
                    postToMainThread { failureCallback?.onFailure(getErrorMessage(response, null)) }
                    return
                }
                val row = ProductDetailsRelatedRowSpec(rowJson)
                postToMainThread { successCallback.onSuccess(row) }
            }

            override fun onError(response: ApiResponse?, errorMessage: String?) {
                postToMainThread { failureCallback?.onFailure(getErrorMessage(response, errorMessage)) }
            }
        })
    }
}
