/*
 * Exposes the survey fetch as a suspend function. It switches to the given dispatcher (IO by
 * default), suspends, and sends a request carrying the survey name. A GetSurveyCallback holding
 * the wrapped continuation later resumes the caller with the Result. Cancelling the caller's
 * coroutine calls the inherited cancel() on this request manager.
 */
package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.SingleRequestManager
import com.dorrenia.wish.api_models.common.Result
import com.dorrenia.wish.api_models.infra.SafeCancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class GetSurveyService(
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : SingleRequestManager() {

    suspend fun requestService(
        surveyName: String,
    ): Result<GetSurveyResponse> {
        return withContext(dispatcher) {
            // The raw continuation is wrapped first, and only the wrapper is shared with the
            // callback and with the cancellation handler.
            suspendCancellableCoroutine { continuation ->
                val safeContinuation = SafeCancellableContinuation(continuation)

                ApiRequest("surveys_better/get")
                    .apply {
                        addParameters(
                            "survey_name" to surveyName,
                        )
                    }
                    .let { apiRequest ->
                        executeRequest(
                            apiRequest,
                            GetSurveyCallback(
                                continuation = safeContinuation,
                            )
                        )
                    }

                // This is registered after executeRequest, so cancelling the suspended caller is
                // wired to this manager's cancel().
                safeContinuation.invokeOnCancellation {
                    cancel()
                }
            }
        }
    }
}
