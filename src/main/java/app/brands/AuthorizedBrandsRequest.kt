/*
 * Fetches the list of brands from the brand/get-authorized endpoint. Brands are parsed from the
 * response's "items" list with ApiResponseParser.parseWishBrand. Unlike the product request, both
 * callbacks run directly on the callback's thread, with no hop to the main thread. The endpoint
 * string also serves as the request's tag.
 */
package app.brands

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import app.ui.extensions.ApiResponseParser
import com.dorrenia.wish.api.model.WishBrand
import com.dorrenia.wish.api_models.common.ApiResponse
import com.dorrenia.wish.api_models.common.parser.getList

class AuthorizedBrandsRequest : SingleRequestManager() {
    val endpoint = "brand/get-authorized"
    fun fetchAuthorizedBrands(
        doOnSuccess: (List<WishBrand>) -> Unit,
        doOnFailure: (String?) -> Unit,
    ) {
        val request = ApiRequest(endpoint)
        trackRequest(request, object : ApiServiceBase.ResponseCallback {
            override fun onResponse(response: ApiResponse) {
                val brands = response.data.getList("items") {
                    ApiResponseParser.parseWishBrand(it)
                }
                doOnSuccess(brands)
            }

            override fun onError(response: ApiResponse?, errorMessage: String?) {
                // A missing response counts as code 0, so doOnFailure gets null.
                val errorCode = response?.code ?: 0
                // The error message is passed on only for codes of 10 and above
                doOnFailure(if (errorCode < 10) null else errorMessage)
            }

            // The tag is the endpoint string, the same one the request was built with.
            override fun getTag(): String = endpoint
        })
    }
}
