/*
 * Sends an email address and an optional code to the passwordless email sign-up endpoint, and
 * suspends the caller until the server answers. requestService moves onto the injected dispatcher,
 * builds an ApiRequest and hands it, with a callback, to trackRequest from SingleRequestManager.
 * The callback turns the answer into a Result: the parsed body on success, the error message on
 * failure. If the calling coroutine is cancelled, the manager's cancel() runs.
 */
package app.auth.service

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import app.ui.extensions.ApiResponseParser
import com.dorrenia.wish.api_models.buoi.auth.PasswordlessEmailAuthResponse
import com.dorrenia.wish.api_models.common.ApiResponse
import com.dorrenia.wish.api_models.common.Result
import com.dorrenia.wish.api_models.infra.SafeCancellableContinuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * The dispatcher defaults to Dispatchers.Default; callers or tests can pass another, and
 * requestService builds and registers the request on it.
 */
class PasswordlessEmailSignUpService(
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) : SingleRequestManager() {
    /**
     * Both parameters default to null and reach addParam unchanged; nothing here checks that
     * either one is set. Result is the imported type, not kotlin.Result.
     */
    suspend fun requestService(
        email: String? = null,
        code: String? = null
    ): com.dorrenia.wish.api_models.common.Result<PasswordlessEmailAuthResponse> =
        withContext(dispatcher) {
            // The caller stays suspended until one of the two callbacks resumes the wrapped
            // continuation, or until the coroutine is cancelled.
            suspendCancellableCoroutine { cont ->
                val continuation = SafeCancellableContinuation(cont)
                ApiRequest("passwordless-email-signup").apply {
                    addParam("email", email)
                    addParam("code", code)
                    // Inside apply, `this` is the new ApiRequest, so the request and its callback
                    // are registered with the manager together.
                    trackRequest(
                        this,
                        object : ApiServiceBase.ResponseCallback {
                            override fun onError(
                                response: ApiResponse?,
                                errorMessage: String?
                            ) {
                                continuation.resume(
                                    com.dorrenia.wish.api_models.common.Result.error(
                                        errorMessage
                                    )
                                )
                            }

                            override fun onResponse(response: ApiResponse) {
                                val payload = response.data
                                val authResponse =
                                    ApiResponseParser.parsePasswordlessEmailAuthResponse(payload)
                                continuation.resume(
                                    com.dorrenia.wish.api_models.common.Result.success(
                                        authResponse
                                    )
                                )
                            }
                        }
                    )
                }
                continuation.invokeOnCancellation {
                    // The label makes cancel() resolve to this service. Without it, the call could
                    // bind to the cancel() extension on the CoroutineScope receiver of
                    // withContext.
                    this@PasswordlessEmailSignUpService.cancel()
                }
            }
        }
}
