/*
 * Asks the passwordless-email-verification-outbound endpoint to act on one email address and
 * suspends until the reply comes back. The anonymous callback resumes the coroutine with the
 * parsed verification response as Result.success, or with the raw error message as Result.error.
 * Work runs on the injected dispatcher, Dispatchers.IO by default, and cancelling the caller's
 * coroutine calls the base class cancel(). Unlike the two auth services, it does not override
 * keepsResultOnError.
 */
package app.auth.service

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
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

class PasswordlessEmailOutboundService(
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : SingleRequestManager() {
    /**
     * request service
     */
    suspend fun requestService(email: String?): Result<VerificationResponse> {
        return withContext(dispatcher) {
            suspendCancellableCoroutine { cont ->
                val continuation = SafeCancellableContinuation(cont)
                val callback = object : ApiServiceBase.ResponseCallback {
                    override fun onError(
                        response: ApiResponse?,
                        errorMessage: String?
                    ) {
                        // Only the error message survives; the response and its status code are
                        // not passed on to the caller.
                        continuation.resume(Result.error(errorMessage))
                    }

                    override fun onResponse(response: ApiResponse) {
                        val data = response.data
                        val parsed = ApiResponseParser.parseCommonVerificationResponse(data)
                        continuation.resume(Result.success(parsed))
                    }

                }
                val request = ApiRequest("passwordless-email-verification-outbound")
                // The email may be null; it is handed to addParam exactly as received.
                request.addParam("email", email)
                trackRequest(request, callback)
                // Abort the pending request when the caller's coroutine is cancelled
                continuation.invokeOnCancellation { cancel() }
            }
        }
    }
}
