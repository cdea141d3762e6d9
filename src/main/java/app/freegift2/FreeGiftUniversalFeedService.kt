/*
 * Fetches one page of the free-gift universal feed and exposes the callback-based ApiRequest
 * machinery as a suspend function. requestService moves to the given dispatcher (IO by default)
 * and builds a request with offset and column_count. It registers that request through the
 * inherited trackRequest, then suspends until a callback resumes it with a success or error
 * Result. Cancelling the caller's coroutine calls the manager's cancel().
 */
package app.freegift2

import app.api.parsers.parseFreeGiftUniversalFeedResponse
import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import com.dorrenia.wish.api_models.buoi.freegift.FreeGiftUniversalFeedResponse
import com.dorrenia.wish.api_models.common.ApiResponse
import com.dorrenia.wish.api_models.common.Result
import com.dorrenia.wish.api_models.infra.SafeCancellableContinuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class FreeGiftUniversalFeedService(
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : SingleRequestManager() {

    suspend fun requestService(
        offset: Int,
        columnCount: Int,
    ): Result<FreeGiftUniversalFeedResponse> = withContext(dispatcher) {
        suspendCancellableCoroutine { cancellableContinuation ->
            val continuation = SafeCancellableContinuation(cancellableContinuation)
            ApiRequest("free-gifts-universal-feed").apply {
                addParam("offset", offset)
                addParam("column_count", columnCount)
                trackRequest(
                    this,
                    object: ApiServiceBase.ResponseCallback {
                        override fun onError(response: ApiResponse?, errorMessage: String?) {
                            // An error becomes a Result.error that carries only the message. The
                            // ApiResponse passed in is dropped.
                            continuation.resume(Result.error(errorMessage))
                        }

                        override fun onResponse(response: ApiResponse) {
                            // Parsing runs inside the callback, before the caller is resumed.
                            val data = parseFreeGiftUniversalFeedResponse(response.data)
                            continuation.resume(Result.success(data))
                        }
                    }
                )
                // Inside apply, plain `this` is the ApiRequest. The qualified this makes
                // cancellation call the service's cancel() instead.
                continuation.invokeOnCancellation { this@FreeGiftUniversalFeedService.cancel() }
            }
        }
    }
}
