/*
 * Talks to the passwordless-email-auth endpoint in two styles. requestService sends an email and a
 * code, then suspends until the request callback fires. It returns the parsed response inside a
 * Result, and failures come back as Result.error. loginWithAuthToken sends an email and an auth
 * token and reports through listener callbacks instead. On success it completes login, stores an
 * EMAIL credential and only then notifies the caller. Both methods register their request through
 * trackRequest from SingleRequestManager.
 */
package app.auth.service

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import app.login3.Credential
import authentication.AuthenticationService
import brivatix.LoginCredentials
import app.login3.LoginCredentialStore
import app.login3.LoginMode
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

class PasswordlessEmailAuthService(
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : SingleRequestManager() {
    /**
     * Returns false to the base SingleRequestManager hook; the phone auth service does the same,
     * while the outbound service keeps the inherited behavior.
     */
    override fun keepsResultOnError(): Boolean = false

    /**
     * request service
     */
    suspend fun requestService(
        email: String? = null,
        code: String? = null
    ): Result<PasswordlessEmailAuthResponse> {
        // Runs on the injected dispatcher, Dispatchers.IO unless the constructor got another, and
        // stays suspended until one of the callback methods resumes it, so network failures arrive
        // as a Result value.
        return withContext(dispatcher) {
            suspendCancellableCoroutine { cont ->
                val continuation = SafeCancellableContinuation(cont)

                class EmailOutboundCallback : ApiServiceBase.ResponseCallback {
                    override fun onError(
                        response: ApiResponse?,
                        errorMessage: String?
                    ) {
                        // Only the error message is kept here; the response and its status code
                        // are dropped, unlike loginWithAuthToken, which passes the code on.
                        continuation.resume(Result.error(errorMessage))
                    }

                    override fun onResponse(response: ApiResponse) {
                        val data = response.data
                        val parsed = ApiResponseParser.parsePasswordlessEmailAuthResponse(data)
                        continuation.resume(Result.success(parsed))
                    }
                }

                // Same endpoint as loginWithAuthToken; this path sends code where that one sends
                // auth_token, and email and code may both be null when passed in.
                val request = ApiRequest("passwordless-email-auth")
                request.addParam("email", email)
                request.addParam("code", code)
                trackRequest(request, EmailOutboundCallback())
                // Abort the pending request when the caller's coroutine is cancelled
                continuation.invokeOnCancellation { cancel() }
            }
        }
    }

    /**
     * login with email auth token
     */
    fun loginWithAuthToken(
        email: String,
        authToken: String,
        successCallback: AuthenticationService.AuthCallback,
        failureCallback: ApiServiceBase.ErrorCallback
    ) {
        class EmailAuthTokenCallback : ApiServiceBase.ResponseCallback {
            override fun onError(response: ApiResponse?, errorMessage: String?) {
                // A missing response is reported with status code 0, so a caller sees 0 whenever
                // no HTTP code is available.
                failureCallback.onHttpError(errorMessage, response?.code ?: 0)
            }

            override fun onResponse(response: ApiResponse) {
                val data = response.data
                val context = ApiResponseParser.parseSignupFlowContext(data)
                val loginRequestContext = LoginCredentials.LoginRequestContext()
                loginRequestContext.email = email
                loginRequestContext.isPasswordless = true
                loginRequestContext.isSignup = true

                // Throws if the parsed context has no user, before any credential is stored or the
                // success callback runs; the request context is always marked as a passwordless
                // signup with the given email.
                AuthenticationService.completeLogin(context.user!!, loginRequestContext, null)

                LoginCredentialStore.saveCredential(
                    Credential(LoginMode.EMAIL, email, context.passwordlessAuthToken)
                )

                // Runs last, only after completeLogin and saveCredential have both returned;
                // newUser is taken straight from the parsed context.
                successCallback.onSuccess(
                    context.user,
                    context.newUser,
                    LoginCredentials.SignupFlowContext.fromSignupFlowContext(context)
                )
            }
        }
        val request = ApiRequest("passwordless-email-auth")
        request.addParam("email", email)
        request.addParam("auth_token", authToken)
        trackRequest(request, EmailAuthTokenCallback())
    }
}
