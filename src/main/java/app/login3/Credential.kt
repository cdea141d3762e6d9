/*
 * Pairs a login mode and account id with an optional password.
 */
package app.login3

data class Credential(
    val loginMode: LoginMode,
    val id: String,
    val credential: String?
)
