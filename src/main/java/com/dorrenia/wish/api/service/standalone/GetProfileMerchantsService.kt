/*
 * Wraps the callback-based request manager in a suspend function that returns a Result.
 * requestService switches to the injected dispatcher, which defaults to IO. It then suspends in
 * suspendCancellableCoroutine, fires the request, and resumes from whichever callback runs.
 * Success resumes with the parsed MerchantPage and failure resumes with Result.error carrying the
 * message.
 */
package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import parsing.toMerchantPage
import com.dorrenia.wish.api_models.common.ApiResponse
import com.dorrenia.wish.api_models.common.Result
import com.dorrenia.wish.api_models.infra.SafeCancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

/**
 * Fetches a page of merchants that a given user follows (via
 * `user/followed-merchants-get`), paged by `offset` and `count`.
 */
class GetProfileMerchantsService(
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : SingleRequestManager() {

    /**
     * offset and count are sent as decimal strings, so offset 20 and count 10 go out as "20" and
     * "10". userId is passed to addParameters as given, even when it is null.
     */
    suspend fun requestService(userId: String?, offset: Int, count: Int): Result<MerchantPage> = withContext(dispatcher) {
        suspendCancellableCoroutine { rawContinuation ->
            val continuation = SafeCancellableContinuation(rawContinuation)

            val apiRequest = ApiRequest("user/followed-merchants-get")
            apiRequest.addParameters(
                Pair("offset", offset.toString()),
                Pair("count", count.toString()),
                Pair("user_id", userId),
            )
            trackRequest(
                apiRequest,
                object : ApiServiceBase.ResponseCallback {
                    override fun onResponse(response: ApiResponse) {
                        val merchantPage = response.data.toMerchantPage()
                        continuation.resume(Result.success(merchantPage))
                    }

                    override fun onError(response: ApiResponse?, errorMessage: String?) {
                        continuation.resume(Result.error(errorMessage))
                    }
                },
            )

            // Cancelling the calling coroutine invokes this manager's cancel().
            continuation.invokeOnCancellation { cancel() }
        }
    }
}
