/*
 * Sends a verification code and a flow number to the email-verification/inbound endpoint and
 * suspends until the callback-based request answers. The call runs on the injected dispatcher,
 * which is IO by default, and is bridged into a coroutine with suspendCancellableCoroutine. A
 * success response is parsed into a ConfirmEmailVerificationCodeResponse. A failure becomes
 * Result.error carrying the error message. Cancelling the coroutine calls the inherited cancel().
 */
package app.userverification.api

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import app.ui.extensions.ApiResponseParser
import com.dorrenia.wish.api_models.buoi.userverification.ConfirmEmailVerificationCodeResponse
import com.dorrenia.wish.api_models.common.ApiResponse
import com.dorrenia.wish.api_models.common.Result
import com.dorrenia.wish.api_models.infra.SafeCancellableContinuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class ConfirmEmailVerificationCodeService(
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : SingleRequestManager() {

    override fun keepsResultOnError() = false

    suspend fun requestService(
        code: String,
        flow: Int,
    ): Result<ConfirmEmailVerificationCodeResponse> = withContext(dispatcher) {
        // The callback resumes this continuation, either onResponse or onError, and only then does
        // requestService return.
        suspendCancellableCoroutine { continuation ->
            val safeContinuation = SafeCancellableContinuation(continuation)
            // Both values are sent as request parameters, with flow passed as an Int.
            val request = ApiRequest("email-verification/inbound").apply {
                addParam("code", code)
                addParam("flow", flow)
            }
            trackRequest(
                request,
                object : ApiServiceBase.ResponseCallback {

                    override fun onResponse(response: ApiResponse) {
                        // This local shadows the callback's response parameter and holds the
                        // parsed model.
                        val response = ApiResponseParser.parseConfirmEmailVerificationCodeResponse(response.data)
                        safeContinuation.resume(Result.success(response))
                    }

                    override fun onError(response: ApiResponse?, errorMessage: String?) {
                        // errorMessage may be null and is passed through unchanged.
                        safeContinuation.resume(Result.error(errorMessage))
                    }
                },
            )
            // The handler is registered after trackRequest, so cancelling the coroutine reaches
            // cancel() while the request is in flight.
            safeContinuation.invokeOnCancellation {
                cancel()
            }
        }
    }
}
