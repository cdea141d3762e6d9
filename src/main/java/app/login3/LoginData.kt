/*
 * Mutable record of one login attempt: chosen mode, user ids, new-session and new-user flags,
 * signup context and passwordless token.
 */
package app.login3

import brivatix.LoginCredentials

data class LoginData(
    var loginMode: LoginMode,
    var lastLoggedInUserId: String? = null,
    var isNewSession: Boolean = false,
    var userId: String? = null,
    var isNewUser: Boolean = false,
    var signupFlowContext: LoginCredentials.SignupFlowContext? = null,
    var passwordlessAuthToken: String? = null
)
