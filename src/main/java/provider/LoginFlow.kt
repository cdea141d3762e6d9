package provider

import app.device.LoginPreferences

/**
 * The ways a user signs in, and the one this device signed in with last (stored under
 * "login_mode" as "LoginModeEmail", "LoginModePhone", ...).
 */
object LoginFlow {

    enum class AuthType(val value: String) {
        FACEBOOK("LoginModeFacebook"),
        GOOGLE("LoginModeGoogle"),
        EMAIL("LoginModeEmail"),
        PHONE("LoginModePhone");

        companion object {
            /** The type of a stored value, or null for a value no type has. */
            @JvmStatic
            fun fromValue(value: String): AuthType? = values().firstOrNull { it.value == value }
        }
    }

    /** The stored login mode of the last sign-in, if any. */
    @JvmStatic
    val storedLoginMode: String?
        get() = LoginPreferences.getString("login_mode")

    @JvmStatic
    fun isPhoneLogin(): Boolean = storedLoginMode == AuthType.PHONE.value
}
