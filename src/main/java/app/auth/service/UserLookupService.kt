/*
 * Looks up a user by email or phone number, with two flags describing a secondary sign-in or
 * sign-up, and suspends until the endpoint answers. requestService registers the request through
 * SingleRequestManager.trackRequest and turns the callback into a Result of UserLookupResponse.
 * This is the only service here that overrides keepsResultOnError; SingleRequestManager decides
 * what that flag changes. Cancelling the caller calls the manager's cancel().
 */
package app.auth.service

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import app.ui.extensions.ApiResponseParser
import com.dorrenia.wish.api_models.buoi.auth.UserLookupResponse
import com.dorrenia.wish.api_models.common.ApiResponse
import com.dorrenia.wish.api_models.common.Result
import com.dorrenia.wish.api_models.infra.SafeCancellableContinuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class UserLookupService(
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) : SingleRequestManager() {
    /**
     * This returns false where the other services keep SingleRequestManager's default.
     */
    override fun keepsResultOnError(): Boolean = false

    /**
     * Email and phone number have no defaults and may both be null. The two flags default to
     * false, so a plain lookup still sends both as false.
     */
    suspend fun requestService(
        email: String?,
        phoneNumber: String?,
        isSecondaryAuthSignin: Boolean = false,
        isSecondaryAuthSignup: Boolean = false
    ): com.dorrenia.wish.api_models.common.Result<UserLookupResponse> =
        withContext(dispatcher) {
            suspendCancellableCoroutine { cont ->
                val continuation = SafeCancellableContinuation(cont)
                ApiRequest("user-lookup").apply {
                    addParam("email", email)
                    addParam("phone_number", phoneNumber)
                    // addBoolean always sends both flags, even when neither is set. Both flags
                    // could be true at once, since nothing here rules that out.
                    addBoolean("is_secondary_auth_signin", isSecondaryAuthSignin)
                    addBoolean("is_secondary_auth_signup", isSecondaryAuthSignup)
                    trackRequest(
                        this,
                        object : ApiServiceBase.ResponseCallback {
                            override fun onError(
                                response: ApiResponse?,
                                errorMessage: String?
                            ) {
                                // Only errorMessage is forwarded; the response passed to onError
                                // is not read.
                                continuation.resume(com.dorrenia.wish.api_models.common.Result.error(errorMessage))
                            }

                            override fun onResponse(response: ApiResponse) {
                                val payload = response.data
                                val userLookupResponse =
                                    ApiResponseParser.parseUserLookupResponse(payload)
                                continuation.resume(com.dorrenia.wish.api_models.common.Result.success(
                                    userLookupResponse
                                ))
                            }
                        }
                    )
                }

                // This is registered after the request is tracked, so cancelling the suspended
                // caller calls this service's cancel().
                continuation.invokeOnCancellation {
                    this@UserLookupService.cancel()
                }
            }
        }
}
