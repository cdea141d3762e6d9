/*
 * Phone counterpart of the email auth service, using the passwordless-phone-auth endpoint with a
 * phone_number parameter. requestService sends a phone number and a code, then suspends until the
 * callback fires. It returns the parsed passwordless phone auth response inside a Result.
 * loginWithPhoneToken sends the phone and an auth token. On success it completes login, saves a
 * PHONE credential and then notifies the caller through listener callbacks. Both methods register
 * their request with trackRequest from SingleRequestManager.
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
import com.dorrenia.wish.api_models.buoi.userverification.VerificationResponse
import com.dorrenia.wish.api_models.common.ApiResponse
import com.dorrenia.wish.api_models.common.Result
import com.dorrenia.wish.api_models.infra.SafeCancellableContinuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class PasswordlessPhoneAuthService(
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : SingleRequestManager() {

    /**
     * Returns false to the base class hook, the same choice the email auth service makes.
     */
    override fun keepsResultOnError(): Boolean = false

    /**
     * request service
     */
    suspend fun requestService(
        phone: String?,
        code: String?
    ): Result<VerificationResponse.PasswordlessPhoneAuthResponse> {
        // Switches to the injected dispatcher, then stays suspended until one of the
        // PhoneAuthCallback methods resumes it with a success or error Result.
        return withContext(dispatcher) {
            suspendCancellableCoroutine { cont ->
                val continuation = SafeCancellableContinuation(cont)

                class PhoneAuthCallback : ApiServiceBase.ResponseCallback {
                    override fun onError(
                        response: ApiResponse?,
                        errorMessage: String?
                    ) {
                        // getErrorMessage, inherited from the base class, receives both the
                        // response and the raw message, whereas the email auth service passes only
                        // the raw message.
                        continuation.resume(Result.error(getErrorMessage(response, errorMessage)))
                    }

                    override fun onResponse(response: ApiResponse) {
                        val data = response.data
                        val parsed = ApiResponseParser.parsePasswordlessPhoneAuthResponse(data)
                        continuation.resume(Result.success(parsed))
                    }
                }

                // Same endpoint as loginWithPhoneToken; this call carries code, that one
                // auth_token, and both this call and that one send the number as phone_number.
                val request = ApiRequest("passwordless-phone-auth")
                request.addParam("code", code)
                request.addParam("phone_number", phone)
                trackRequest(request, PhoneAuthCallback())
                // Abort the pending request when the caller's coroutine is cancelled
                continuation.invokeOnCancellation { cancel() }
            }
        }
    }

    /**
     * login with phone auth token
     */
    fun loginWithPhoneToken(
        phone: String,
        authToken: String,
        successCallback: AuthenticationService.AuthCallback,
        failureCallback: ApiServiceBase.ErrorCallback
    ) {
        class PhoneAuthTokenCallback : ApiServiceBase.ResponseCallback {
            override fun onError(response: ApiResponse?, errorMessage: String?) {
                // A missing response is reported with status code 0.
                failureCallback.onHttpError(errorMessage, response?.code ?: 0)
            }

            override fun onResponse(response: ApiResponse) {
                val data = response.data
                val context = ApiResponseParser.parseSignupFlowContext(data)
                val loginRequestContext = LoginCredentials.LoginRequestContext()
                // The number goes into phoneNumber rather than email, and the context is marked as
                // a passwordless signup.
                loginRequestContext.phoneNumber = phone
                loginRequestContext.isPasswordless = true
                loginRequestContext.isSignup = true

                // Throws when the parsed context has no user, so no credential is saved and
                // successCallback is never reached.
                AuthenticationService.completeLogin(context.user!!, loginRequestContext, null)

                LoginCredentialStore.saveCredential(
                    Credential(LoginMode.PHONE, phone, context.passwordlessAuthToken)
                )

                // Called only after completeLogin and saveCredential return; newUser comes
                // straight from the parsed context.
                successCallback.onSuccess(
                    context.user,
                    context.newUser,
                    LoginCredentials.SignupFlowContext.fromSignupFlowContext(context)
                )
            }
        }

        val request = ApiRequest("passwordless-phone-auth")
        request.addParam("phone_number", phone)
        request.addParam("auth_token", authToken)

        trackRequest(request, PhoneAuthTokenCallback())
    }
}
