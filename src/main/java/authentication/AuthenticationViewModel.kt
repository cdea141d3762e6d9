/*
 * Turns a user lookup for an email or phone into a single LoginState for the UI to observe.
 * lookupUser gets UserLookupService from the injected registry inside viewModelScope. A
 * successful, non-null response goes to the signup or signin handler according to authMode. Each
 * handler then picks a verification screen from the spec and loginType. Failures and unmatched
 * cases end in Error, every outcome is written to the shared events field through small emit
 * helpers, and the registry's cancelAll runs when the ViewModel is cleared.
 */
package authentication

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.request.ServiceRegistry
import app.auth.service.UserLookupService
import app.livedata2.SingleEventLiveData
import brivatix.LoginCredentials.LoginRequestContext
import com.dorrenia.wish.api_models.buoi.auth.AuthenticationMode
import com.dorrenia.wish.api_models.buoi.auth.LoginType
import com.dorrenia.wish.api_models.buoi.auth.PasswordSignInPageSpec
import com.dorrenia.wish.api_models.buoi.auth.PasswordlessSigninSpecs
import com.dorrenia.wish.api_models.buoi.auth.UserLookupResponse
import com.dorrenia.wish.api_models.buoi.userverification.BaseVerificationPageSpec
import com.dorrenia.wish.api_models.buoi.userverification.OtpPageSpec
import com.dorrenia.wish.api_models.common.Result
import crashreporting.CrashReporter
import kotlinx.coroutines.launch
import provider.LoginFlow

/**
 * MVVM ViewModel for authentication flow.
 *
 * Handles user lookup and emits LoginState events based on the response.
 */
class AuthenticationViewModel(
    val serviceProvider: ServiceRegistry = ServiceRegistry()
) : ViewModel() {

    /**
     * This is the only output channel. Each path through lookupUser sets its value at most once,
     * and a response whose authMode is neither signup nor signin sets nothing.
     */
    val events = SingleEventLiveData<LoginState>()

    /**
     * Looks up the user and emits a LoginState based on the result.
     */
    fun lookupUser(loginRequestContext: LoginRequestContext) = viewModelScope.launch {
        // The service is resolved from the injected registry on every call rather than cached in a
        // field.
        val service = serviceProvider.getService(UserLookupService::class.java)
        val result = service.requestService(
            loginRequestContext.email,
            loginRequestContext.phone
        )

        val lookupResponse = result.data
        // Both checks are needed, so a SUCCESS status with null data is handled the same way as a
        // failed status.
        if (result.status == Result.Status.SUCCESS && lookupResponse != null) {
            handleLookupResponse(lookupResponse, loginRequestContext)
        } else {
            emitError(result.message)
        }
    }

    /**
     * Handles valid user lookup response and emits appropriate state.
     */
    private fun handleLookupResponse(response: UserLookupResponse, context: LoginRequestContext) {
        // Modes are told apart by comparing authMode with the enum's raw value, and any other
        // authMode falls out of this when without emitting.
        when {
            response.authMode == AuthenticationMode.SIGNUP.value -> {
                // A signup response without its passwordless spec resets the UI to Idle instead of
                // reporting an error, unlike the signin branch below.
                if (response.passwordlessSignupSpec == null) return emitIdle()
                handleSignupSpecs(response, context)
            }

            response.authMode == AuthenticationMode.SIGNIN.value -> {
                // Missing signin specs are sent to CrashReporter as an IllegalStateException and
                // then surface to the UI as Error.
                if (response.passwordlessSigninSpecs == null) {
                    handleMissingSigninSpecs()
                    return
                }
                handleSigninSpecs(response, context)
            }
        }
    }

    private fun handleMissingSigninSpecs() {
        CrashReporter.recordException(IllegalStateException("No passwordless specs received"))
        emitError()
    }

    private fun handleSigninSpecs(response: UserLookupResponse, context: LoginRequestContext) {
        // This repeats the caller's null check so the specs can be used as a non-null local.
        // Reaching it with null behaves exactly like the caller's missing-specs branch.
        val passwordlessSigninSpecs = response.passwordlessSigninSpecs ?: run {
            handleMissingSigninSpecs()
            return
        }

       when {
           // Branch order sets priority, so a send-code-or-signin page spec yields RequirePassword
           // whatever the loginType. The email and phone verification specs are tried only when
           // that spec is absent. For example, loginType EMAIL with both specs present still gives
           // RequirePassword.
           passwordlessSigninSpecs.passwordlessSendCodeOrSigninPageSpec != null -> {
                emitRequirePassword(context, response, passwordlessSigninSpecs)
           }

           response.loginType == LoginType.EMAIL.value &&
                   passwordlessSigninSpecs.emailVerificationPageSpec != null -> {
                // The password signin page spec is passed through as it is and may be null.
                emitEmailVerification(
                    passwordlessSigninSpecs.emailVerificationPageSpec!!,
                    context.email,
                    passwordlessSigninSpecs.passwordSigninPageSpec
                )
           }

           response.loginType == LoginType.PHONE.value &&
                   passwordlessSigninSpecs.phoneNumberVerificationPageSpec != null -> {
                emitPhoneVerification(
                    passwordlessSigninSpecs.phoneNumberVerificationPageSpec!!,
                    context.phone,
                    passwordlessSigninSpecs.passwordSigninPageSpec
                )
            }

            else -> emitError()
        }
    }

    private fun handleSignupSpecs(response: UserLookupResponse, context: LoginRequestContext) {
        // The spec is non-null here because handleLookupResponse emits Idle and returns before
        // calling this when it is null, but it is still read with safe calls.
        val spec = response.passwordlessSignupSpec

        // Like the phone branch, a missing email spec falls through to else.
        when {
            // Signup email builds EmailRequested directly with isSignUp true and no password
            // signin spec, instead of going through emitEmailVerification.
            response.loginType == LoginType.EMAIL.value &&
                    spec?.emailVerificationPageSpec != null -> {
                // The email verification spec was checked non-null in this condition
                events.value = spec.emailVerificationPageSpec?.let {
                    LoginState.EmailRequested(it, email = context.email, isSignUp = true)
                }
            }

            // Phone signup passes no password signin spec, so the resulting OTPRequested holds
            // null there.
            response.loginType == LoginType.PHONE.value &&
                    spec?.phoneNumberVerificationPageSpec != null -> {
                emitPhoneVerification(
                    spec.phoneNumberVerificationPageSpec!!,
                    phoneNumber = context.phone,
                    isSignUp = true
                )
            }

            else -> emitError()
        }
    }

    // Emit helpers 
    private fun emitIdle() {
        events.value = LoginState.Idle
    }

    private fun emitError(message: String? = null) {
        events.value = LoginState.Error()
    }

    /**
     * The verification helpers map their arguments one-to-one onto the LoginState constructors,
     * with the same defaults as the data classes.
     */
    private fun emitEmailVerification(
        spec: BaseVerificationPageSpec.EmailRequestedPageSpec,
        email: String? = null,
        passwordSigninPageSpec: PasswordSignInPageSpec? = null,
        isSignUp: Boolean = false,
    ) {
        events.value = LoginState.EmailRequested(spec, email, passwordSigninPageSpec, isSignUp)
    }

    private fun emitPhoneVerification(
        spec: OtpPageSpec,
        phoneNumber: String? = null,
        passwordSigninPageSpec: PasswordSignInPageSpec? = null,
        isSignUp: Boolean = false,
    ) {
        events.value = LoginState.OTPRequested(spec, phoneNumber, passwordSigninPageSpec, isSignUp)
    }

    private fun emitRequirePassword(
        context: LoginRequestContext,
        response: UserLookupResponse,
        passwordlessSigninSpecs: PasswordlessSigninSpecs,
    ) {
        // Email and phone from the request context are forwarded unchanged, and the mode is
        // derived from the response's loginType.
        events.value = LoginState.RequirePassword(
            context.email,
            context.phone,
            response.loginType.toLoginMethod(),
            passwordlessSigninSpecs
        )
    }

    /**
     * Any loginType other than the PHONE value, including null or an unrecognised string, maps to
     * EMAIL, so null gives AuthType.EMAIL.
     */
    private fun String?.toLoginMethod(): LoginFlow.AuthType {
        return if (this == LoginType.PHONE.value) LoginFlow.AuthType.PHONE else LoginFlow.AuthType.EMAIL
    }

    override fun onCleared() {
        super.onCleared()
        // Asks the registry to cancel its outstanding requests once the ViewModel is no longer in
        // use.
        serviceProvider.cancelAll()
    }
}
