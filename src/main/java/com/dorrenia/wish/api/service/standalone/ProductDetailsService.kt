package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import com.dorrenia.wish.api.model.WishGoogleAppIndexingData
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.api_models.common.ApiResponse

/**
 * Loads a product for the product page (product/get, like GetProductInfoService), with the page's
 * extra query parameters and the app-indexing data that comes with it.
 */
class ProductDetailsService : SingleRequestManager() {

    /** What comes with the product besides the product itself. */
    class ProductDetailsCallback(@JvmField val appIndexingData: WishGoogleAppIndexingData?)

    fun interface ProductDetailsListener {
        fun onSuccess(product: WishProduct, callback: ProductDetailsCallback)
    }

    /** The same answer, under the name the profile screen uses. */
    fun interface ProductDetailsSuccessCallback : ProductDetailsListener

    fun fetchProduct(
        productId: String,
        queryParams: Map<String, String>?,
        listener: ProductDetailsListener,
        errorCallback: ApiServiceBase.ErrorCallback,
    ) = fetchProduct(productId, queryParams, false, listener, errorCallback)

    fun fetchProduct(
        productId: String,
        queryParams: Map<String, String>?,
        isGridboostModeEnabled: Boolean,
        listener: ProductDetailsListener,
        errorCallback: ApiServiceBase.ErrorCallback,
    ) {
        val request = ApiRequest("product/get").apply {
            addParam("cid", productId)
            addParams(queryParams)
            if (isGridboostModeEnabled) addParam("gridboost_mode", true)
        }
        trackRequest(request, object : ApiServiceBase.ResponseCallback {
            override fun onResponse(response: ApiResponse) {
                val product = WishProduct(response.data.optJSONObject("contest") ?: response.data)
                val indexing = response.data.optJSONObject("app_indexing_data")?.let { WishGoogleAppIndexingData(it) }
                postToMainThread { listener.onSuccess(product, ProductDetailsCallback(indexing)) }
            }

            override fun onError(response: ApiResponse?, message: String?) {
                // -1 when the request failed without an answer from the server.
                val code = response?.code ?: -1
                postToMainThread { errorCallback.onHttpError(getErrorMessage(response, message), code) }
            }
        })
    }

    /** Loads the product again, for example after its variation or shipping changed. */
    fun refreshProduct(
        productId: String,
        queryParams: Map<String, String>?,
        listener: ProductDetailsListener,
        errorCallback: ApiServiceBase.ErrorCallback,
    ) = fetchProduct(productId, queryParams, false, listener, errorCallback)
}
