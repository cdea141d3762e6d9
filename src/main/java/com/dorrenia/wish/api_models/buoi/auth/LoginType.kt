/*
 * Two login types, each paired with the string held in value.
 */
package com.dorrenia.wish.api_models.buoi.auth

enum class LoginType(val value: String) {
    EMAIL("email"),
    PHONE("phone_number"),
}
