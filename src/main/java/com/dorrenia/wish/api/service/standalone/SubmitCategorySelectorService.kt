/*
 * Submits the user's preferred categories and returns the parsed selection as a Result from a
 * suspend function. The call first moves to the injected dispatcher. It then suspends in
 * suspendCancellableCoroutine until the request's callback resumes it, through a
 * SafeCancellableContinuation, with either a success or an error Result.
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

class SubmitCategorySelectorService(
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : SingleRequestManager() {

    suspend fun requestService(categories: List<String>): Result<CategorySelectionResponse> {
        return withContext(dispatcher) {
            suspendCancellableCoroutine { continuation ->
                val safeContinuation = SafeCancellableContinuation(continuation)
                val request = ApiRequest(ENDPOINT)
                trackRequest(
                    request.addParameters("preferred_categories[]" to categories),
                    object : ApiServiceBase.ResponseCallback {
                        override fun onError(response: ApiResponse?, errorMessage: String?) {
                            // Failures come back as a Result instead of being thrown, and they
                            // carry only the message text.
                            safeContinuation.resume(Result.error(errorMessage))
                        }

                        override fun onResponse(response: ApiResponse) {
                            val data = ApiResponseParser.parseCategorySelectionResponse(response.data)
                            safeContinuation.resume(Result.success(data))
                        }
                    }
                )
            }
        }
    }

    companion object {
        private const val ENDPOINT = "mobile/shoppable-video-submit-category-selection"
    }
}
