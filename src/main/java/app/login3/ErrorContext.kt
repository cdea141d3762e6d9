/*
 * Mutable record of why one login attempt failed; SessionCleaner.clearAfterError reads
 * facebookCommunicationError, googleErrorCode and googlePreauthorizationMissing to choose which
 * providers to sign out.
 */
package app.login3

data class ErrorContext(
    val loginMode: LoginMode,
    var userCancel: Boolean = false,
    var isCanceled: Boolean = false,
    var googleErrorCode: Int = 0,
    var googlePreauthorizationMissing: Boolean = false,
    var facebookCommunicationError: Boolean = false,
    var errorMessage: String? = null,
    var errorCode: Int = 0,
    var facebookErrorCode: Int = 0,
    var email: String? = null,
    var shouldDisplayErrorMessage: Boolean = false,
    var isSignup: Boolean = false,
    var invalidLastName: Boolean = false,
    private var tempUserContext: UserContext? = null
)
