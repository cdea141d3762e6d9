/*
 * Defines the closed set of outcomes AuthenticationViewModel emits, so a when over LoginState can
 * be exhaustive. Idle and Error carry no screen data. The two verification states carry a page
 * spec, the identifier and an optional password signin spec, and RequirePassword carries both
 * identifiers with the passwordless signin specs.
 */
package authentication

import com.dorrenia.wish.api_models.buoi.auth.PasswordSignInPageSpec
import com.dorrenia.wish.api_models.buoi.auth.PasswordlessSigninSpecs
import com.dorrenia.wish.api_models.buoi.userverification.BaseVerificationPageSpec
import com.dorrenia.wish.api_models.buoi.userverification.OtpPageSpec
import provider.LoginFlow

sealed class LoginState {
    object Idle : LoginState()

    data class Error(val errorMessage: String? = null) : LoginState()

    data class EmailRequested(
        val spec: BaseVerificationPageSpec.EmailRequestedPageSpec,
        val email: String? = null,
        val passwordSigninPageSpec: PasswordSignInPageSpec? = null,
        val isSignUp: Boolean = false
    ) : LoginState()

    data class OTPRequested(
        val spec: OtpPageSpec,
        val phoneNumber: String? = null,
        val passwordSigninPageSpec: PasswordSignInPageSpec? = null,
        val isSignUp: Boolean = false
    ) : LoginState()

    /**
     * loginMode is EMAIL unless the lookup's loginType equalled the PHONE value.
     */
    data class RequirePassword(
        val email: String?,
        val phone: String?,
        val loginMode: LoginFlow.AuthType,
        val passwordlessSigninSpecs: PasswordlessSigninSpecs
    ) : LoginState()
}
