/*
 * Fetches the product list for a dynamic product row and delivers it on the main thread.
 * loadProductRowFeed builds the request from the caller's extra params plus the
 * dynamic_feed_product_type value and hands it to trackRequest. On success, the response's
 * products array is converted to WishProduct objects before the result is posted.
 */
package productrow

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase.FailureCallback
import app.api.request.ApiServiceBase.ParsedSuccessCallback
import app.api.request.ApiServiceBase.ResponseCallback
import app.api.request.SingleRequestManager
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.api_models.common.ApiResponse
import com.dorrenia.wish.api_models.common.parser.getList
import org.json.JSONObject

class ProductRowFeedLoader : SingleRequestManager() {
    fun loadProductRowFeed(
        extraParams: Map<String, String>?,
        type: String,
        successCallback: ParsedSuccessCallback<List<WishProduct>>,
        failureCallback: FailureCallback
    ) {
        val request = ApiRequest("get/dynamic-product-row-feed")
        request.addParams(extraParams)
        request.addParam(
            "dynamic_feed_product_type",
            type
        )

        trackRequest(request, object : ResponseCallback {
            override fun onResponse(response: ApiResponse) {
                // Parsing runs on the response callback's thread; only the callback invocation is
                // posted to the main thread.
                val products = response.data.getList("products") { json: JSONObject -> WishProduct(json) }
                postToMainThread {
                    successCallback.onSuccess(products)
                }
            }

            override fun onError(response: ApiResponse?, errorMessage: String?) {
                postToMainThread {
                    // Only the error message reaches the caller; the response object is dropped.
                    failureCallback.onFailure(errorMessage)
                }
            }
        })
    }
}
