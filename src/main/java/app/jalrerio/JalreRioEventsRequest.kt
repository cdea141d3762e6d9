/*
 * Requests one page of earnings-center events and hands the parsed result or the error message to
 * the caller's callbacks. The request is given to the inherited trackRequest, and both callback
 * paths post to the main thread before invoking the caller's lambda.
 */
package app.jalrerio

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import app.earnings.JalreRioEvents
import app.ui.extensions.ApiResponseParser
import com.dorrenia.wish.api_models.common.ApiResponse

class JalreRioEventsRequest : SingleRequestManager() {
    fun fetchEvents(
        offset: Int,
        onSuccess: (JalreRioEvents) -> Unit,
        onFailure: (String?) -> Unit,
    ) {
        val request = ApiRequest("get-earnings-center-events")
        request.addParam("offset", offset)
        // Page size is fixed at 30; only the starting offset comes from the caller.
        request.addParam("count", 30)
        trackRequest(request, object : ApiServiceBase.ResponseCallback {
            override fun onError(response: ApiResponse?, errorMessage: String?) {
                postToMainThread {
                    onFailure.invoke(errorMessage)
                }
            }

            override fun onResponse(response: ApiResponse) {
                val responseData = response.data

                // Parsing happens inside the callback, before the hop to the main thread.
                val eventCenterEvents = ApiResponseParser.parseJalreRioEvents(responseData)

                postToMainThread {
                    onSuccess.invoke(eventCenterEvents)
                }
            }
        })
    }
}
