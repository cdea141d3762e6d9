/*
 * Builds a get-universal-homepage request from paging, layout, section and extra parameters, then
 * sends it through the inherited trackRequest. The success and error callbacks are each posted to
 * the main thread before they reach the caller's lambdas, so onSuccess and onFailure run there.
 */
package app.banner4

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import com.dorrenia.wish.api_models.common.ApiResponse
import org.json.JSONObject

/**
 * Handles request and response for retrieving universal homepage feed items.
 */
class UniversalHomepageApi : SingleRequestManager() {
    fun fetchHomepage(
        trueClientOffset: Int,
        numColumns: Int,
        count: Int,
        offset: Int,
        rootImpressionId: String?,
        sectionCode: String?,
        byPassEventLogging: Boolean,
        extraParams: Map<String?, String?>?,
        onSuccess: (data: JSONObject) -> Unit,
        onFailure: (String?) -> Unit
    ) {
        val request = ApiRequest(API_ENDPOINT).addParameters(
            *arrayOf<Pair<String, Any?>>(
                "true_client_offset" to trueClientOffset,
                "num_columns" to numColumns,
                "count" to count,
                "offset" to offset,
                "section_code" to sectionCode,
                "bypass_event_logging" to byPassEventLogging
            )
        )
        // root_impression_id is sent only when it is non-null, unlike section_code, which is
        // passed to addParameters even when null.
        if (rootImpressionId != null) {
            request.addParam(UNI_HOME_ROOT_IMPRESSION_ID_STRING, rootImpressionId)
        }
        // Keys are converted with toString, so a null key becomes the string "null"; a null map is
        // passed to addParams as null.
        request.addParams(extraParams?.mapKeys { it.key.toString() })
        trackRequest(
            request,
            object : ApiServiceBase.ResponseCallback {
                override fun onResponse(response: ApiResponse) {
                    postToMainThread {
                        val data: JSONObject = response.data
                        onSuccess(data)
                    }
                }

                override fun onError(response: ApiResponse?, errorMessage: String?) {
                    postToMainThread {
                        // The failure text comes from getErrorMessage, which receives both the
                        // possibly null response and the message.
                        onFailure(getErrorMessage(response, errorMessage))
                    }
                }
            }
        )
    }

    companion object {
        const val API_ENDPOINT: String = "get-universal-homepage"

        // Query Parameters
        internal const val UNI_HOME_ROOT_IMPRESSION_ID_STRING: String =
            "root_impression_id"
    }
}
