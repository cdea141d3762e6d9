/*
 * Bridges the callback-based request layer to a suspended coroutine for fetching a survey. An
 * error resumes the wrapped continuation with Result.error carrying the message, and a response
 * resumes it with Result.success carrying the parsed survey.
 */
package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiServiceBase
import app.ui.extensions.ApiResponseParser
import com.dorrenia.wish.api_models.common.ApiResponse
import com.dorrenia.wish.api_models.common.Result
import com.dorrenia.wish.api_models.infra.SafeCancellableContinuation
import kotlin.coroutines.resume

class GetSurveyCallback(
    private val continuation: SafeCancellableContinuation<Result<GetSurveyResponse>>,
) : ApiServiceBase.ResponseCallback {
    override fun onError(response: ApiResponse?, errorMessage: String?) {
        continuation.resume(
            value = Result.error(errorMessage),
        )
    }

    override fun onResponse(response: ApiResponse) {
        // Parsing runs on whatever thread delivers the response; if the parser throws, this method
        // exits before the resume call below.
        val surveyResponse =
            ApiResponseParser.parseGetSurveyResponse(
                json = response.data,
            )
        continuation.resume(
            value = Result.success(surveyResponse),
        )
    }
}
