/*
 * Submits a phone number and a verification code to the passwordless phone sign-up endpoint, and
 * suspends until the server's answer is turned into a Result. The request is built and registered
 * with trackRequest on the injected dispatcher, and the callback resumes the wrapped continuation
 * exactly once per callback call. Unlike the other services here, the error branch builds its
 * message from both the response and the raw message. Cancelling the caller calls the manager's
 * cancel().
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

class PasswordlessPhoneSignUpService(
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) : SingleRequestManager() {
    /**
     * The success type is the nested VerificationResponse.PasswordlessPhoneAuthResponse, not the
     * VerificationResponse that the outbound service returns. Both arguments may be null and are
     * sent as given.
     */
    suspend fun requestService(
        phoneNumber: String?,
        code: String?
    ): com.dorrenia.wish.api_models.common.Result<VerificationResponse.PasswordlessPhoneAuthResponse> =
        withContext(dispatcher) {
            suspendCancellableCoroutine { cont ->
                val continuation = SafeCancellableContinuation(cont)
                ApiRequest("passwordless-phone-signup").apply {
                    addParam("code", code)
                    addParam("phone_number", phoneNumber)
                    trackRequest(
                        this,
                        object : ApiServiceBase.ResponseCallback {
                            override fun onError(
                                response: ApiResponse?,
                                errorMessage: String?
                            ) {
                                // Both the response, which may be null, and errorMessage go to
                                // getErrorMessage, so its result, not the raw message, becomes the
                                // error text.
                                continuation.resume(
                                    com.dorrenia.wish.api_models.common.Result.error(
                                        getErrorMessage(
                                            response,
                                            errorMessage
                                        )
                                    )
                                )
                            }

                            override fun onResponse(response: ApiResponse) {
                                val payload = response.data
                                // A dedicated parser produces the nested auth response type from
                                // response.data.
                                val authResponse =
                                    ApiResponseParser.parsePasswordlessPhoneAuthResponse(payload)
                                continuation.resume(
                                    com.dorrenia.wish.api_models.common.Result.success(
                                        authResponse
                                    )
                                )
                            }
                        }
                    )
                }

                // The qualified label keeps cancel() pointed at this service instead of the
                // coroutine scope that withContext provides as a receiver.
                continuation.invokeOnCancellation {
                    this@PasswordlessPhoneSignUpService.cancel()
                }
            }
        }
}
