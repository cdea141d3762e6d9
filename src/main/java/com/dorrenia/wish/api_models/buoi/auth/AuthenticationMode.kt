/*
 * Two authentication modes, each carrying the lowercase string stored in value.
 */
package com.dorrenia.wish.api_models.buoi.auth

enum class AuthenticationMode(val value: String) {
    SIGNUP("signup"),
    SIGNIN("signin")
}
