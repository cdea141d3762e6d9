package app.login3

/** Why a login failed, as the login service reports it to its callback. */
object LoginFailure {

    class LoginErrorContext(
        var errorCode: Int = 0,
        var errorMessage: String? = null,
        var googleErrorCode: Int = 0,
        var facebookErrorCode: Int = 0,
        var facebookCommunicationError: Boolean = false,
        var googlePreauthorizationMissing: Boolean = false,
        var email: String? = null,
        var isSignup: Boolean = false,
        var shouldDisplayErrorMessage: Boolean = false,
        var invalidLastName: Boolean = false,
    )
}
