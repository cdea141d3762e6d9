/*
 * Asks the passwordless phone verification outbound endpoint to act on a phone number, and
 * suspends until a VerificationResponse or an error comes back. It follows the same flow as the
 * other services here: switch to the dispatcher, build an ApiRequest, register it through
 * trackRequest, and resume from the callback. Cancelling the caller calls the manager's cancel().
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

class PasswordlessPhoneOutboundService(
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) : SingleRequestManager() {
    /**
     * A null phone is still passed to addParam as "phone_number"; no validation happens before the
     * request is sent.
     */
    suspend fun requestService(phone: String?): Result<VerificationResponse> =
        withContext(dispatcher) {
            suspendCancellableCoroutine { cont ->
                val continuation = SafeCancellableContinuation(cont)
                ApiRequest("passwordless-phone-verification-outbound").apply {
                    addParam("phone_number", phone)
                    trackRequest(
                        this,
                        object : ApiServiceBase.ResponseCallback {
                            override fun onError(
                                response: ApiResponse?,
                                errorMessage: String?
                            ) {
                                // Only errorMessage goes into the error Result. The response
                                // argument is not read here, unlike the phone sign-up service,
                                // which passes both to getErrorMessage.
                                continuation.resume(Result.error(errorMessage))
                            }

                            override fun onResponse(response: ApiResponse) {
                                val payload = response.data
                                val verificationResponse =
                                    ApiResponseParser.parseCommonVerificationResponse(payload)
                                continuation.resume(Result.success(verificationResponse))
                            }
                        }
                    )
                }

                // This is attached after trackRequest, so a request is already registered when a
                // cancellation reaches cancel().
                continuation.invokeOnCancellation {
                    this@PasswordlessPhoneOutboundService.cancel()
                }
            }
        }
}
