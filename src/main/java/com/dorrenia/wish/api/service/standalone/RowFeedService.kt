package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import app.device.JsonArrays
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.api_models.common.ApiResponse
import org.json.JSONObject

/**
 * Loads the next page of one product row of the home feed: the row's products, the offset of the
 * page after them and whether the row has ended. Both callbacks run on the main thread.
 */
class RowFeedService : SingleRequestManager() {

    fun fetchRow(
        rowOrdering: Int,
        rowId: Long,
        offset: Int,
        callback: (products: List<WishProduct>, nextOffset: Int, noMoreItems: Boolean) -> Unit,
        onFailure: (errorMessage: String?) -> Unit,
    ) {
        val request = ApiRequest("feed/get-row").addParameters(
            "row_ordering" to rowOrdering,
            "row_id" to rowId,
            "offset" to offset,
        )
        trackRequest(request, object : ApiServiceBase.ResponseCallback {
            override fun onResponse(response: ApiResponse) {
                val data: JSONObject = response.data
                val products = JsonArrays.parseArray<WishProduct, JSONObject>(data, "products") { WishProduct(it) }
                val nextOffset = data.optInt("next_offset", offset + products.size)
                val noMoreItems = data.optBoolean("feed_ended", false)
                postToMainThread { callback(products, nextOffset, noMoreItems) }
            }

            override fun onError(response: ApiResponse?, errorMessage: String?) {
                postToMainThread { onFailure(getErrorMessage(response, errorMessage)) }
            }
        })
    }
}
