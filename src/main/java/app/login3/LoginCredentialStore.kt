/*
 * Reads and writes the saved login identifiers and passwords in LoginPreferences. The active
 * password is kept apart from a relogin copy. SessionCleaner backs the password up before clearing
 * it, and getStoredCredential reads only that copy, so a stored email or phone login can be
 * rebuilt after logout.
 */
package app.login3

import android.text.TextUtils
import app.device.LoginPreferences

object LoginCredentialStore {

    fun clearUserLoginPassword() {
        LoginPreferences.remove("user_login_password")
    }

    fun clearFbUserId() {
        LoginPreferences.remove("fb_user_id")
    }

    fun clearGoogleUserId() {
        LoginPreferences.remove("google_plus_user_id")
    }

    /**
     * Copies only a non-empty password, so a cleared active password never overwrites an earlier
     * backup.
     */
    fun backupReloginPassword() {
        val loginPassword = LoginPreferences.getString("user_login_password")
        if (!TextUtils.isEmpty(loginPassword)) {
            LoginPreferences.putString("user_relogin_password", loginPassword)
        }
    }

    fun getStoredCredential(isPhone: Boolean = false): Credential? {
        val storedId = if (isPhone) {
            LoginPreferences.getString("user_login_phone")
        } else {
            LoginPreferences.getString("user_login_email")
        }
        val storedPassword = LoginPreferences.getString("user_relogin_password")
        // Both values must be non-null; empty strings still produce a Credential.
        return if (storedId != null && storedPassword != null) {
            val loginMode = if (isPhone) LoginMode.PHONE else LoginMode.EMAIL
            Credential(loginMode, storedId, storedPassword)
        } else null
    }

    fun getLoginMode(): String {
        return LoginPreferences.getString("login_mode") ?: "LoginModeEmail"
    }

    fun saveCredential(credential: Credential) {
        // Facebook and Google save only the id; phone and every other mode also save the password,
        // which may be null.
        when (credential.loginMode) {
            LoginMode.FACEBOOK -> LoginPreferences.putString("fb_user_id", credential.id)
            LoginMode.GOOGLE -> LoginPreferences.putString("google_plus_user_id", credential.id)
            LoginMode.PHONE -> {
                LoginPreferences.putString("user_login_phone", credential.id)
                LoginPreferences.putString("user_login_password", credential.credential)
            }
            else -> {
                LoginPreferences.putString("user_login_email", credential.id)
                LoginPreferences.putString("user_login_password", credential.credential)
            }
        }
    }
}
