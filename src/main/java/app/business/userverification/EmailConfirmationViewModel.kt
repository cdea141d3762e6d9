/*
 * Verifies an emailed code for one of several verification flows and publishes the outcome to the
 * screen. verifyEmailCode picks a service by flow and awaits its Result inside viewModelScope. On
 * failure it posts a one-shot error; on success it hands the payload to a handler chosen by the
 * same flow tests, and that handler rebuilds the view state. Passwordless replies that carry a
 * login context also emit an AuthenticationData event built from that context plus the stored and
 * session emails. Clearing the ViewModel asks the shared registry to cancel its requests.
 */
package app.business.userverification

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.request.ServiceRegistry
import provider.LoginFlow.AuthType
import app.auth.service.PasswordlessEmailAuthService
import app.auth.service.PasswordlessEmailSignUpService
import app.device.LoginPreferences
import app.livedata2.SingleEventLiveData
import brivatix.LoginCredentials
import app.login3.LoginData
import app.login3.LoginMode
import app.login4.AuthenticationData
import app.phoneverification.EmailConfirmationViewState
import session.UserSession
import app.shared.ui.ErrorEvent
import app.userverification.api.ConfirmEmailVerificationCodeService
import com.dorrenia.wish.api_models.buoi.auth.PasswordlessEmailAuthResponse
import com.dorrenia.wish.api_models.buoi.auth.SignupFlowContext
import com.dorrenia.wish.api_models.buoi.forgotpassword.ForgotPasswordEmailVerificationResponse
import com.dorrenia.wish.api_models.buoi.userverification.ConfirmEmailVerificationCodeResponse
import com.dorrenia.wish.api_models.common.Result
import kotlinx.coroutines.launch
import passwordreset.ForgotPasswordVerifyEmailTokenService

class EmailConfirmationViewModel(
    private val serviceProvider: ServiceRegistry = ServiceRegistry()
) : ViewModel() {

    private val _uiState = MutableLiveData(EmailConfirmationViewState())
    val uiState: LiveData<EmailConfirmationViewState> = _uiState

    /**
     * Errors and login events go through SingleEventLiveData, kept apart from the persistent
     * uiState.
     */
    private val _errors = SingleEventLiveData<ErrorEvent>()
    val errors: LiveData<ErrorEvent> = _errors

    private val _loginEvents = SingleEventLiveData<AuthenticationData>()
    val loginEvents: SingleEventLiveData<AuthenticationData> = _loginEvents

    /**
     * Returns the launched Job. The branch order matters: forgot-password is tested first, only
     * the two passwordless values get dedicated services, and every other flow sends flow.value
     * along with the code.
     */
    fun verifyEmailCode(code: String, flow: VerificationFlow) = viewModelScope.launch {
        val result =
            when {
                flow.isForgotPassword -> serviceProvider
                    .getService(ForgotPasswordVerifyEmailTokenService::class.java)
                    .requestVerification(code)
                flow == VerificationFlow.PASSWORDLESS_SIGN_UP -> serviceProvider
                    .getService(PasswordlessEmailSignUpService::class.java)
                    .requestService(code = code)
                flow == VerificationFlow.PASSWORDLESS_SIGN_IN -> serviceProvider
                    .getService(PasswordlessEmailAuthService::class.java)
                    .requestService(code = code)
                else -> serviceProvider
                    .getService(ConfirmEmailVerificationCodeService::class.java)
                    .requestService(code, flow.value)
            }
        // Any status other than SUCCESS clears loading and posts the result message with
        // exitAfterClosing set.
        if (result.status != Result.Status.SUCCESS) {
            _uiState.value = EmailConfirmationViewState(isLoading = false)
            _errors.postValue(
                ErrorEvent(result.message, exitAfterClosing = true)
            )
        } else {
            // A successful result with null data leaves uiState untouched.
            result.data?.let {
                // This repeats the first when's order so each cast matches the service that
                // produced the payload. Both passwordless flows are read as
                // PasswordlessEmailAuthResponse.
                when {
                    flow.isForgotPassword -> {
                        handleForgotPasswordVerification(
                            it as ForgotPasswordEmailVerificationResponse,
                            code
                        )
                    }
                    flow.isPasswordless -> {
                        handlePasswordlessAuth(it as PasswordlessEmailAuthResponse)
                    }
                    else -> {
                        handleConfirmEmailVerificationCode(
                            it as ConfirmEmailVerificationCodeResponse
                        )
                    }
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        serviceProvider.cancelAll()
    }

    private fun handleConfirmEmailVerificationCode(
        response: ConfirmEmailVerificationCodeResponse
    ) {
        // Positional arguments map to isLoading = false, isSuccessful and pageSpec, so they depend
        // on the constructor order of EmailConfirmationViewState.
        _uiState.value =
            EmailConfirmationViewState(
                false,
                response.isSuccessful,
                response.pageSpec
            )
    }

    private fun handleForgotPasswordVerification(
        response: ForgotPasswordEmailVerificationResponse,
        verificationCode: String
    ) {
        // Besides both page specs and userId, the entered code is stored so the reset step can
        // reuse it.
        _uiState.value =
            EmailConfirmationViewState(
                false,
                response.isSuccessful,
                response.verificationFailedPageSpec,
                response.resetPasswordPageSpec,
                response.userId,
                verificationCode = verificationCode
            )
    }

    private fun handlePasswordlessAuth(response: PasswordlessEmailAuthResponse) {
        // A null isSuccessful counts as failure.
        _uiState.value =
            EmailConfirmationViewState(
                isLoading = false,
                isSuccessful = response.isSuccessful ?: false,
                pageSpec = response.pageSpec
            )
        // Without a login context only the state changes; with one, a login event follows the
        // state update.
        response.loginResponse?.let { loginResponse ->
            _loginEvents.value = buildPasswordlessLoginRequest(loginResponse)
        }
    }

    private fun buildPasswordlessLoginRequest(
        loginResponse: SignupFlowContext
    ): AuthenticationData {
        val signupFlowContext = LoginCredentials.SignupFlowContext.fromSignupFlowContext(loginResponse)
        // Set only for a logged-in session, otherwise null.
        val sessionEmail =
            if (UserSession.getInstance().isLoggedIn) UserSession.getInstance().getEmail() else null
        // Reads the address that EmailVerificationViewModel saves under the same key after a
        // successful passwordless send.
        val email = LoginPreferences.getString("passwordlessEmail")
        val loginRequestContext =
            LoginCredentials.LoginRequestContext().apply {
                this.email = email
                this.sessionEmail = sessionEmail
                isPasswordless = true
            }
        val loginData =
            LoginData(
                LoginMode.EMAIL,
                isNewUser = loginResponse.newUser,
                userId = loginResponse.user,
                signupFlowContext = signupFlowContext,
                passwordlessAuthToken = loginResponse.passwordlessAuthToken
            )
        // The passwordless flag travels in the request context and the auth token travels in
        // loginData.
        return AuthenticationData(AuthType.EMAIL, loginRequestContext, loginData = loginData)
    }
}
