/*
 * Turns the callback-based trackRequest into a suspend function, so coroutine callers get either
 * the mapped data or a thrown exception.
 */
package app.api.request

import com.dorrenia.wish.api.infra.ApiServiceException
import com.dorrenia.wish.api_models.common.ApiResponse
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import org.json.JSONObject

/**
 * Sends the request and suspends until it completes, mapping the response data with [mapper].
 */
suspend fun <T> SingleRequestManager.awaitApiResponse(
    request: ApiRequest,
    mapper: (JSONObject) -> T
): T {
    // suspendCoroutine accepts only one resume, so a second callback for the same request would
    // throw.
    return suspendCoroutine { cont ->
        trackRequest(request, object : ApiServiceBase.ResponseCallback {
            override fun onResponse(response: ApiResponse) {
                cont.resume(mapper.invoke(response.data))
            }

            override fun onError(response: ApiResponse?, errorMessage: String?) {
                // The error response is discarded, and only errorMessage, which may be null,
                // reaches the thrown ApiServiceException.
                cont.resumeWithException(ApiServiceException(errorMessage))
            }
        })
    }
}
