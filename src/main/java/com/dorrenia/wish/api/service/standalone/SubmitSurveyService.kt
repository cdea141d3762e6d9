/*
 * Submits survey answers as a suspend call on the given dispatcher (IO by default), resuming
 * through SubmitSurveyCallback with a Unit Result. The answer map and the optional extra info are
 * turned into JSON before being added as request parameters. Cancelling the calling coroutine
 * calls this manager's cancel() on the in-flight request.
 */
package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.SingleRequestManager
import com.dorrenia.wish.api_models.common.Result
import com.dorrenia.wish.api_models.common.parser.mapOfListToJson
import com.dorrenia.wish.api_models.common.parser.toJson
import com.dorrenia.wish.api_models.infra.SafeCancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class SubmitSurveyService(
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : SingleRequestManager() {

    suspend fun requestService(
        surveyName: String,
        surveyComplete: Boolean,
        answers: Map<Int, List<String>>,
        extraInfo: Map<String, String>?,
    ): Result<Unit> {
        return withContext(dispatcher) {
            suspendCancellableCoroutine { continuation ->
                val safeContinuation = SafeCancellableContinuation(continuation)

                ApiRequest("surveys_better/submit")
                    .apply {
                        // The Boolean is sent as the literal text true or false. Int keys become
                        // strings before mapOfListToJson, so {1=[a, b]} is passed on as {"1"=[a,
                        // b]}.
                        addParameters(
                            "survey_name" to surveyName,
                            "survey_complete" to if (surveyComplete) "true" else "false",
                            "answers" to
                                answers
                                    .mapKeys { it.key.toString() }
                                    .mapOfListToJson(),
                        )
                        // When extraInfo is null, the current_extra_info parameter is left out
                        // entirely rather than sent empty.
                        if (extraInfo != null) {
                            addParam(
                                "current_extra_info",
                                extraInfo.toJson(),
                            )
                        }
                    }
                    .let { apiRequest ->
                        executeRequest(
                            apiRequest,
                            SubmitSurveyCallback(
                                continuation = safeContinuation,
                            )
                        )
                    }

                // This is hooked up after the request starts; on cancellation the manager's
                // cancel() is called.
                safeContinuation.invokeOnCancellation {
                    cancel()
                }
            }
        }
    }
}
