/*
 * Fetches the forgot-password page specs from the forgot-password/get-spec endpoint, which takes
 * no parameters. It suspends the caller until the callback-based request answers. The work runs on
 * the injected dispatcher, which is IO by default. On success the whole response body is parsed as
 * VerificationPageSpecs, and on failure the result is Result.error with the reported message.
 * Cancelling the coroutine calls the inherited cancel().
 */
package app.userverification.api

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import app.ui.extensions.ApiResponseParser
import com.dorrenia.wish.api_models.buoi.userverification.VerificationPageSpecs
import com.dorrenia.wish.api_models.common.ApiResponse
import com.dorrenia.wish.api_models.common.Result
import com.dorrenia.wish.api_models.infra.SafeCancellableContinuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class GetForgotPasswordPageSpecService(
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : SingleRequestManager() {

    override fun keepsResultOnError() = false

    suspend fun requestService(): Result<VerificationPageSpecs> =
        withContext(dispatcher) {
            suspendCancellableCoroutine { continuation ->
                val safeContinuation = SafeCancellableContinuation(continuation)
                // trackRequest starts the request, and exactly one of the two callbacks below
                // resumes the suspended caller.
                trackRequest(
                    ApiRequest("forgot-password/get-spec"),
                    object : ApiServiceBase.ResponseCallback {
                        override fun onResponse(response: ApiResponse) {
                            // The whole response.data is parsed here, unlike the user-verification
                            // service, which first reads a nested object.
                            safeContinuation.resume(
                                Result.success(ApiResponseParser.parseVerificationPageSpecs(response.data)),
                            )
                        }

                        override fun onError(response: ApiResponse?, errorMessage: String?) {
                            // A null errorMessage is forwarded as is inside Result.error.
                            safeContinuation.resume(Result.error(errorMessage))
                        }
                    },
                )

                // Registering this handler links coroutine cancellation to the inherited cancel().
                safeContinuation.invokeOnCancellation {
                    cancel()
                }
            }
        }
}
