package provider

import android.accounts.AccountManager
import app.attrs.AppContextHolder
import app.device.LoginPreferences
import app.login3.LoginCredentialStore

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

    @JvmStatic
    fun isPinLogin(): Boolean = storedLoginMode == "LoginModePin"

    @JvmStatic
    fun isFirebasePhoneLogin(): Boolean = storedLoginMode == "LoginModeFirebasePhone"

    /** Hears how a request of the user service (such as a logout) ends. */
    interface Callback {
        fun onSuccess()

        fun onFailure(error: String?)
    }

    /** Whether the last sign-in was passwordless (by a code sent to the user). */
    @JvmStatic
    val isPasswordless: Boolean
        get() = LoginPreferences.getBoolean("isPasswordlessLogin")

    /** Whether a credential of the last sign-in is stored for a relogin. */
    @JvmStatic
    val isSavedCredentialLogin: Boolean
        get() = LoginCredentialStore.getStoredCredential(isPhoneLogin()) != null

    /** The emails this device signed in with. */
    @JvmStatic
    fun getSavedEmails(): List<String> = listOfNotNull(LoginPreferences.getString("user_login_email"))

    /** The email addresses of the accounts on this device. */
    @JvmStatic
    fun getDeviceEmails(): List<String> =
        AccountManager.get(AppContextHolder.getContext()).accounts
            .map { it.name }
            .filter { android.util.Patterns.EMAIL_ADDRESS.matcher(it).matches() }
            .distinct()

    @JvmStatic
    fun fetchDeviceEmails(): List<String> = getDeviceEmails()
}
