/*
 * Requests size suggestions for a chosen size, a product, and optionally a country, then parses
 * the results and calls back on the main thread. Failures go through the same code check as the
 * sizing-options request.
 */
package app.sizing

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import app.ui.extensions.ApiResponseParser
import com.dorrenia.wish.api_models.common.ApiResponse

class SizingSuggestionsService : SingleRequestManager() {
    fun fetchSuggestions(
        size: SizingSuggestionsSizeSpec2,
        country: SizingSuggestionsCountrySpec?,
        productId: String,
        onSuccess: (SizingSuggestionsResultsSpec) -> Unit,
        onFailure: (errorMessage: String?) -> Unit,
    ) {
        trackRequest(
            ApiRequest(ENDPOINT).apply {
                addParam("size_display", size.displayName)
                addParam("size_value", size.value)
                addParam("product_id", productId)
                // selected_country is added only when both the country and its code are non-null;
                // otherwise the request leaves it out.
                country?.code?.let { addParam("selected_country", it) }
            },
            object : ApiServiceBase.ResponseCallback {
                override fun onResponse(response: ApiResponse) {
                    val parsed = ApiResponseParser.parseSizingSuggestionsResults(response.data)
                    // onSuccess runs on the main thread after parsing, so callers can update views
                    // there.
                    postToMainThread { onSuccess(parsed) }
                }

                override fun onError(response: ApiResponse?, errorMessage: String?) {
                    // No response gives -1, so the caller gets null; only codes of 10 or more pass
                    // errorMessage to onFailure.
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
        private const val ENDPOINT = "ratings/get-sizing-suggestions"
    }
}
