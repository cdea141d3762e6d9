/*
 * Sends a request to delete a search term through a SingleRequestManager and reports the outcome
 * on the main thread. deleteTerm builds the request with the term as a parameter and passes it to
 * trackRequest together with a DeleteTermCallback. That callback posts a failure or a success to
 * the optional callbacks, and does nothing when the matching callback is null.
 */
package app.search2

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import com.dorrenia.wish.api_models.common.ApiResponse

class SearchTermApi : SingleRequestManager() {

    fun deleteTerm(
        term: String,
        successCallback: ApiServiceBase.VoidCallback?,
        failureCallback: ApiServiceBase.FailureCallback?,
    ) {
        val request = ApiRequest("search/delete-term")
        request.addParam("term", term)

        trackRequest(
            request,
            DeleteTermCallback(failureCallback, successCallback),
        )
    }

    private inner class DeleteTermCallback(
        private val failureCallback: ApiServiceBase.FailureCallback?,
        private val successCallback: ApiServiceBase.VoidCallback?,
    ) : ApiServiceBase.ResponseCallback {

        override fun onError(
            response: ApiResponse?,
            errorMessage: String?,
        ) {
            failureCallback?.let { callback ->
                postToMainThread {
                    // The error message may be null and is forwarded as it is, and the response
                    // object is not used.
                    callback.onFailure(errorMessage)
                }
            }
        }

        override fun onResponse(response: ApiResponse) {
            successCallback?.let { callback ->
                postToMainThread {
                    callback.run()
                }
            }
        }
    }
}
