/*
 * Exposes the callback-based explore video carousel request as a suspend function. It switches to
 * the injected dispatcher, then suspends until trackRequest answers. The coroutine resumes with
 * Result.success holding the parsed page, or Result.error holding the message.
 */
package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import app.ui.extensions.ApiResponseParser
import com.dorrenia.wish.api_models.common.ApiResponse
import com.dorrenia.wish.api_models.common.Result
import com.dorrenia.wish.api_models.infra.SafeCancellableContinuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Defaults to Dispatchers.Default, and callers may pass another dispatcher to choose where the
 * request is built and awaited.
 */
class GetExplorePageVideoCarouselsService(
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) : SingleRequestManager() {

    suspend fun requestService(
        offset: Int,
        count: Int
    ): Result<GetExplorePageVideoCarouselsResponse> = withContext(dispatcher) {
        suspendCancellableCoroutine { cont ->
            val continuation = SafeCancellableContinuation<Result<GetExplorePageVideoCarouselsResponse>>(cont)
            val request = ApiRequest("mobile/explore-video-carousel-feed")
            request.addParameters(
                "offset" to offset,
                "count" to count
            )
            trackRequest(
                request,
                object : ApiServiceBase.ResponseCallback {
                    override fun onError(response: ApiResponse?, errorMessage: String?) {
                        // The server's message is passed through unchanged and may be null.
                        continuation.resume(Result.error(errorMessage))
                    }

                    override fun onResponse(response: ApiResponse) {
                        val data = response.data
                        val spec = ApiResponseParser.parseExplorePageVideoCarousels(data)
                        // Parsing runs on the callback's thread before resuming, so the caller
                        // receives a fully parsed response.
                        continuation.resume(Result.success(spec))

                    }
                }
            )
        }
    }
}
