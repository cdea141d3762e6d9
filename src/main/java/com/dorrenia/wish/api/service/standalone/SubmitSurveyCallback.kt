/*
 * Resumes a suspended survey submission. An error resumes it with Result.error and the message,
 * and any response resumes it with a Unit success without reading the body.
 */
package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiServiceBase
import com.dorrenia.wish.api_models.common.ApiResponse
import com.dorrenia.wish.api_models.common.Result
import com.dorrenia.wish.api_models.infra.SafeCancellableContinuation
import kotlin.coroutines.resume

class SubmitSurveyCallback(
    private val continuation: SafeCancellableContinuation<Result<Unit>>,
) : ApiServiceBase.ResponseCallback {
    override fun onError(response: ApiResponse?, errorMessage: String?) {
        continuation.resume(
            value = Result.error(errorMessage),
        )
    }

    override fun onResponse(response: ApiResponse) {
        continuation.resume(
            value = Result.success(Unit),
        )
    }
}
