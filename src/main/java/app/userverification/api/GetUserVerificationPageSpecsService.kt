/*
 * Fetches the user-verification page specs from the user-verification/get-spec endpoint and
 * suspends until the callback-based request answers. The work runs on the injected dispatcher,
 * which is IO by default. The request is bridged with suspendCancellableCoroutine, and either
 * callback resumes the caller. The specs are read from the verification_page_specs object nested
 * in the response data. Cancelling the coroutine calls the inherited cancel().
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

class GetUserVerificationPageSpecsService(
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : SingleRequestManager() {

    override fun keepsResultOnError() = false

    suspend fun requestService(): Result<VerificationPageSpecs> =
        withContext(dispatcher) {
            suspendCancellableCoroutine { continuation ->
                val safeContinuation = SafeCancellableContinuation(continuation)
                // No parameters are added; the request is sent with only its endpoint path.
                trackRequest(
                    ApiRequest("user-verification/get-spec"),
                    object : ApiServiceBase.ResponseCallback {
                        override fun onResponse(response: ApiResponse) {
                            // The specs sit one level down under verification_page_specs, so that
                            // object, not response.data, goes to the parser.
                            val dataObject = response.data.getJSONObject("verification_page_specs")
                            safeContinuation.resume(
                                Result.success(
                                    ApiResponseParser.parseVerificationPageSpecs(dataObject),
                                ),
                            )
                        }

                        override fun onError(response: ApiResponse?, errorMessage: String?) {
                            // The error path returns Result.error with the message, which may be
                            // null.
                            safeContinuation.resume(Result.error(errorMessage))
                        }
                    },
                )

                // This handler runs cancel() when the awaiting coroutine is cancelled.
                safeContinuation.invokeOnCancellation {
                    cancel()
                }
            }
        }
}
