package app.login3.mode

import app.login3.ErrorContext
import app.login3.LoginFailure
import app.login3.LoginMode
import provider.LoginFlow

/** Maps between the stored login modes, the login service's auth types and its error reports. */
object LoginModeMapper {

    @JvmStatic
    fun toAuthType(loginMode: LoginMode): LoginFlow.AuthType = when (loginMode) {
        LoginMode.FACEBOOK -> LoginFlow.AuthType.FACEBOOK
        LoginMode.GOOGLE -> LoginFlow.AuthType.GOOGLE
        LoginMode.EMAIL -> LoginFlow.AuthType.EMAIL
        LoginMode.PHONE -> LoginFlow.AuthType.PHONE
    }

    @JvmStatic
    fun toLoginMode(authType: LoginFlow.AuthType): LoginMode = when (authType) {
        LoginFlow.AuthType.FACEBOOK -> LoginMode.FACEBOOK
        LoginFlow.AuthType.GOOGLE -> LoginMode.GOOGLE
        LoginFlow.AuthType.EMAIL -> LoginMode.EMAIL
        LoginFlow.AuthType.PHONE -> LoginMode.PHONE
    }

    /** The message of the error dialog of a login error (the generic one when it has none). */
    @JvmStatic
    fun toErrorDialog(errorContext: ErrorContext): String? = errorContext.errorMessage

    /** The error of a failed login with the given auth type, as the error handler reads it. */
    @JvmStatic
    fun toErrorContext(error: LoginFailure.LoginErrorContext, authType: LoginFlow.AuthType): ErrorContext =
        ErrorContext(
            loginMode = toLoginMode(authType),
            googleErrorCode = error.googleErrorCode,
            googlePreauthorizationMissing = error.googlePreauthorizationMissing,
            facebookCommunicationError = error.facebookCommunicationError,
            errorMessage = error.errorMessage,
            errorCode = error.errorCode,
            facebookErrorCode = error.facebookErrorCode,
            email = error.email,
            shouldDisplayErrorMessage = error.shouldDisplayErrorMessage,
            isSignup = error.isSignup,
            invalidLastName = error.invalidLastName,
        )
}
