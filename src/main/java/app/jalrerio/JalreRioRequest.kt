/*
 * Requests the earnings-center spec, forwarding deep-link parameters as request parameters. The
 * request is tracked by the inherited request manager, and its response is parsed into a
 * JalreRioSpec before the success lambda runs on the main thread. Errors pass only the message
 * string to onFailure.
 */
package app.jalrerio

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import app.earnings.JalreRioSpec
import app.ui.extensions.ApiResponseParser
import com.dorrenia.wish.api_models.common.ApiResponse

class JalreRioRequest : SingleRequestManager() {
    fun fetchJalreRio(
        deepLinkParams: Map<String, String>,
        onSuccess: (JalreRioSpec) -> Unit,
        onFailure: (String?) -> Unit,
    ) {
        val request = ApiRequest("get-earnings-center")
        // Every deep-link key and value is sent as given, with no fixed parameters added.
        request.addParams(deepLinkParams)
        trackRequest(request, object : ApiServiceBase.ResponseCallback {
            override fun onError(response: ApiResponse?, errorMessage: String?) {
                postToMainThread {
                    onFailure.invoke(errorMessage)
                }
            }

            override fun onResponse(response: ApiResponse) {
                val responseData = response.data

                val jalreRioSpec =
                    ApiResponseParser.parseJalreRioSpec(responseData)

                postToMainThread {
                    onSuccess.invoke(jalreRioSpec)
                }
            }
        })
    }
}
