/*
 * Fetches the current verification status from user-verification/status as a suspend call that
 * yields Result<VerificationStatus>. It follows the same steps as the email request service:
 * switch to the injected dispatcher, suspend on a cancellable continuation wrapped by
 * SafeCancellableContinuation, send a parameterless ApiRequest, and let StatusCallback resume with
 * success or error. Cancelling the calling coroutine calls cancel() on this manager.
 */
package app.userverification.api

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase.ResponseCallback
import app.api.request.SingleRequestManager
import app.ui.extensions.ApiResponseParser
import com.dorrenia.wish.api_models.buoi.userverification.VerificationStatus
import com.dorrenia.wish.api_models.common.ApiResponse
import com.dorrenia.wish.api_models.common.Result
import com.dorrenia.wish.api_models.infra.SafeCancellableContinuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class UserVerificationStatusService(
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) : SingleRequestManager() {

    /**
     * Answers false to the SingleRequestManager hook keepsResultOnError. None of the other three
     * services in this package overrides it.
     */
    override fun keepsResultOnError() = false

    suspend fun requestService(): Result<VerificationStatus> = withContext(dispatcher) {
        suspendCancellableCoroutine { continuation ->
            val callback = SafeCancellableContinuation(continuation)
            // No parameters are added, so the request carries only the endpoint path.
            executeRequest(ApiRequest("user-verification/status"), StatusCallback(callback))
            // Cancel the pending request when the coroutine is cancelled.
            callback.invokeOnCancellation { cancel() }
        }
    }

    /**
     * A nested class rather than inner, so it has no access to the outer getErrorMessage. Its
     * error result carries only the raw errorMessage, which may be null.
     */
    private class StatusCallback(
        private val continuation: SafeCancellableContinuation<Result<VerificationStatus>>
    ) : ResponseCallback {
        override fun onError(response: ApiResponse?, errorMessage: String?) {
            continuation.resume(Result.error(errorMessage))
        }

        override fun onResponse(response: ApiResponse) {
            val verificationStatus = ApiResponseParser.parseVerificationStatus(response.data)
            continuation.resume(Result.success(verificationStatus))
        }
    }
}
