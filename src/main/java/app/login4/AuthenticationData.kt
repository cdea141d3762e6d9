/*
 * Bundles the auth type for a login with an optional request context, user conversion mode and
 * login data.
 */
package app.login4

import app.login3.LoginData
import brivatix.LoginCredentials.LoginRequestContext
import provider.LoginFlow.AuthType

data class AuthenticationData(
    val loginMode: AuthType,
    val loginRequestContext: LoginRequestContext? = null,
    val userConversionMode: UserConversionMode? = null,
    val loginData: LoginData? = null
)
