/*
 * Requests sizing options for a country and product through a single-request manager, parses the
 * response, and calls back on the main thread.
 */
package app.sizing

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import app.ui.extensions.ApiResponseParser
import com.dorrenia.wish.api_models.common.ApiResponse

class SizingOptionsService : SingleRequestManager() {
    fun fetchSizingOptions(
        country: String,
        productId: String,
        onSuccess: (GetSizingOptionsForCountryServiceResponse) -> Unit,
        onFailure: (errorMessage: String?) -> Unit,
    ) {
        trackRequest(
            ApiRequest(ENDPOINT).apply {
                addParam("country_code", country)
                addParam("product_id", productId)
            },
            object : ApiServiceBase.ResponseCallback {
                override fun onResponse(response: ApiResponse) {
                    val parsed = ApiResponseParser.parseSizingOptionsResponse(response.data)
                    // Parsing happens on the callback's thread; only the onSuccess call is posted
                    // to the main thread.
                    postToMainThread { onSuccess(parsed) }
                }

                override fun onError(response: ApiResponse?, errorMessage: String?) {
                    // A missing response counts as code -1; only codes of 10 or more pass the
                    // error message on, so code 12 gives the message while -1 or 5 give null.
                    val code = response?.code ?: -1
                    val isServerError = code >= 10
                    postToMainThread {
                        onFailure(if (isServerError) errorMessage else null)
                    }
                }
            },
        )
    }

    companion object {
        private const val ENDPOINT = "ratings/get-sizing-options"
    }
}
