/*
 * Fetches one page of the category landing page and delivers it on the main thread.
 * fetchLandingPage builds the request and trackRequest runs it. The callback then either parses
 * response.data into a CategoriesLandingPageResponse or hands getErrorMessage's text to onFailure.
 */
package app.feed

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import app.ui.extensions.ApiResponseParser
import com.dorrenia.wish.api_models.common.ApiResponse

class CategoryLandingPageRepository : SingleRequestManager() {

    fun fetchLandingPage(
        domain: String,
        trueClientOffset: Int,
        numColumns: Int,
        count: Int,
        offset: Int,
        onSuccess: (CategoriesLandingPageResponse) -> Unit,
        onFailure: (errorMessage: String?) -> Unit,
    ) {
        // trueClientOffset and offset are sent as separate parameters next to num_columns and
        // count, each passed through unchanged.
        val request = ApiRequest(endpoint = "get-category-landing-page")
            .addParameters("domain" to domain,
                "true_client_offset" to trueClientOffset,
                "num_columns" to numColumns,
                "count" to count,
                "offset" to offset)

        trackRequest(request, object : ApiServiceBase.ResponseCallback {
            override fun onError(response: ApiResponse?, errorMessage: String?) {
                postToMainThread {
                    onFailure(/* errorMessage = */ getErrorMessage(response, errorMessage))
                }
            }

            override fun onResponse(response: ApiResponse) {
                // Parsing happens before posting, so onSuccess gets a finished response.
                val landingPage = ApiResponseParser.parseCategoriesLandingPageResponse(response.data)
                postToMainThread {
                    onSuccess(/* response = */ landingPage)
                }
            }
        })
    }

}
