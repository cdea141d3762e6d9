/*
 * Requests the issue-reporting spec for a product and delivers it parsed. The request carries only
 * whether the product is branded. The response data is parsed with ApiResponseParser, and only the
 * resulting ProductIssuesModelSpec is posted to the main thread for successCallback. Errors go
 * through getErrorMessage to failureCallback, also on the main thread.
 */
package app.peltavo

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import app.ui.extensions.ApiResponseParser
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.api_models.common.ApiResponse
import com.dorrenia.wish.api_models.ppcx.reportissue.ProductIssuesModelSpec

class ProductIssuesSpecFetcher : SingleRequestManager() {
    fun fetchProductIssuesSpec(
        wishProduct: WishProduct,
        successCallback: ApiServiceBase.ParsedSuccessCallback<ProductIssuesModelSpec>,
        failureCallback: ApiServiceBase.FailureCallback
    ) {
        val apiRequest = ApiRequest("brand-user-product-issue/fetch-spec")
            .apply {
                // A product counts as branded when either authorizedBrand or brand is non-null.
                // For example, a product with only brand set still sends true.
                this.addBoolean("is_product_branded", wishProduct.authorizedBrand != null || wishProduct.brand != null)
            }
        this.trackRequest(
            apiRequest,
            object : ApiServiceBase.ResponseCallback {
                override fun onError(
                    errorResponse: ApiResponse?,
                    errorMessage: String?
                ) {
                    this@ProductIssuesSpecFetcher.postToMainThread {
                        failureCallback.onFailure(
                            this@ProductIssuesSpecFetcher.getErrorMessage(
                                errorResponse,
                                errorMessage
                            )
                        )
                    }
                }

                override fun onResponse(response: ApiResponse) {
                    // Parsing happens before the main-thread post, so it runs on whatever thread
                    // called onResponse, and only the callback moves to the main thread.
                    val productIssuesModelSpec =
                        ApiResponseParser.parseProductIssuesModelSpec(response.data)
                    this@ProductIssuesSpecFetcher.postToMainThread {
                        successCallback.onSuccess(productIssuesModelSpec)
                    }
                }
            }
        )

    }
}
