/*
 * Names the four sign-in methods a login can use.
 */
package app.login3

enum class LoginMode {
    FACEBOOK,
    GOOGLE,
    EMAIL,
    PHONE
}
