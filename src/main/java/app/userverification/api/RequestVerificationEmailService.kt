/*
 * Requests a verification email from email-verification/outbound as a suspend call that returns a
 * Result instead of using callbacks. requestService switches to the injected dispatcher, suspends
 * in suspendCancellableCoroutine and wraps the continuation in SafeCancellableContinuation. The
 * inner RequestEmailCallback then resumes that wrapper with Result.success or Result.error.
 * Coroutine cancellation is wired to this manager's cancel(), so the caller's scope bounds the
 * pending request.
 */
package app.userverification.api

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase.ResponseCallback
import app.api.request.SingleRequestManager
import app.business.userverification.VerificationFlow
import app.ui.extensions.ApiResponseParser
import com.dorrenia.wish.api_models.buoi.userverification.VerificationResponse
import com.dorrenia.wish.api_models.common.ApiResponse
import com.dorrenia.wish.api_models.common.Result
import com.dorrenia.wish.api_models.infra.SafeCancellableContinuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class RequestVerificationEmailService(
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) : SingleRequestManager() {

    /**
     * Called with no arguments, it sends flow EXISTING_USER_EMAIL_VERIFICATION and a null
     * new_email. It runs on dispatcher, which is Dispatchers.Default unless the constructor is
     * given another.
     */
    suspend fun requestService(
        flow: VerificationFlow = VerificationFlow.EXISTING_USER_EMAIL_VERIFICATION,
        newEmail: String? = null
    ): Result<VerificationResponse.ChangeEmailResponse> = withContext(dispatcher) {
        suspendCancellableCoroutine { continuation ->
            val callback = SafeCancellableContinuation(continuation)
            executeRequest(
                ApiRequest("email-verification/outbound").apply {
                    addParam("flow", flow.value)
                    addParam("new_email", newEmail)
                },
                RequestEmailCallback(callback)
            )
            // Cancel the pending request when the coroutine is cancelled.
            callback.invokeOnCancellation { cancel() }
        }
    }

    /**
     * Declared inner so it can reach the enclosing manager's getErrorMessage. Each instance
     * resumes only the continuation it was constructed with.
     */
    private inner class RequestEmailCallback(
        private val continuation: SafeCancellableContinuation<Result<VerificationResponse.ChangeEmailResponse>>
    ) : ResponseCallback {
        override fun onError(response: ApiResponse?, errorMessage: String?) {
            continuation.resume(Result.error(getErrorMessage(response, errorMessage)))
        }

        override fun onResponse(response: ApiResponse) {
            // The success value is always a ChangeEmailResponse parsed from response.data,
            // whichever flow was requested.
            val parsedResponse = ApiResponseParser.parseChangeEmailResponse(response.data)
            continuation.resume(Result.success(parsedResponse))
        }
    }
}
