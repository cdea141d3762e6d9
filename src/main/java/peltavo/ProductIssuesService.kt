package peltavo

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.api_models.common.ApiResponse
import com.dorrenia.wish.api_models.pdp.refresh.FetchProductIssuesResponse
import com.dorrenia.wish.api_models.ppcx.reportissue.ProductIssuesModelSpec
import com.dorrenia.wish.api_models.ppcx.reportissue.asProductIssuesModelSpec
import kotlinx.serialization.json.Json

/** The list of issues a user can report about a product (the same request as ProductIssuesApi). */
class ProductIssuesService : SingleRequestManager() {

    fun interface SuccessCallback {
        fun onSuccess(spec: ProductIssuesModelSpec)
    }

    fun fetchIssues(product: WishProduct, successCallback: SuccessCallback, failureCallback: ApiServiceBase.FailureCallback) {
        val request = ApiRequest("brand-user-product-issue/fetch-spec")
        request.addParam("is_product_branded", product.authorizedBrand != null)
        trackRequest(request, object : ApiServiceBase.ResponseCallback {
            override fun onResponse(response: ApiResponse) {
                val spec = json.decodeFromString(FetchProductIssuesResponse.serializer(), response.data.toString())
                    .asProductIssuesModelSpec()
                postToMainThread { successCallback.onSuccess(spec) }
            }

            override fun onError(response: ApiResponse?, errorMessage: String?) {
                postToMainThread { failureCallback.onFailure(getErrorMessage(response, errorMessage)) }
            }
        })
    }

    private companion object {
        val json = Json { ignoreUnknownKeys = true }
    }
}
