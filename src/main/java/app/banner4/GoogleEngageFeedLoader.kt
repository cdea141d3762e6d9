/*
 * Builds a get-google-engage-data API request from paging and layout arguments, sends it through
 * the inherited request tracking, and hands the parsed response or an error message to the
 * caller's callbacks. Both outcomes are posted to the main thread, so the callbacks run there
 * rather than on the thread that received the response.
 */
package app.banner4

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import app.parsers.parseGoogleEngageResponse
import com.dorrenia.wish.api_models.common.ApiResponse

class GoogleEngageFeedLoader : SingleRequestManager() {

    fun fetchEngageData(
        trueClientOffset: Int,
        numColumns: Int,
        count: Int,
        offset: Int,
        rootImpressionId: String? = null,
        sectionCode: String? = "for_you",
        extraParams: Map<String, String>? = null,
        onSuccess: (GoogleEngageResponse) -> Unit,
        onFailure: (String?) -> Unit,
    ) {
        val request = ApiRequest("get-google-engage-data").addParameters(
            Pair("true_client_offset", trueClientOffset),
            Pair("num_columns", numColumns),
            Pair("count", count),
            Pair("offset", offset),
            Pair("section_code", sectionCode),
        ).apply {
            // The root impression id is sent only when it is non-null, and extraParams are added
            // after the fixed paging parameters.
            rootImpressionId?.let { addParam("root_impression_id", it) }
            addParams(extraParams)
        }

        trackRequest(
            request,
            object : ApiServiceBase.ResponseCallback {
                override fun onError(response: ApiResponse?, errorMessage: String?) {
                    postToMainThread {
                        // onFailure receives whatever getErrorMessage derives from the possibly
                        // null response and the raw error message.
                        onFailure(getErrorMessage(response, errorMessage))
                    }
                }

                override fun onResponse(response: ApiResponse) {
                    val responseData = response.data
                    // Parsing happens before the main-thread hop, so only the finished result is
                    // posted to onSuccess.
                    val googleEngageResponse = parseGoogleEngageResponse(responseData)

                    postToMainThread {
                        onSuccess(googleEngageResponse)
                    }
                }
            },
        )
    }
}
