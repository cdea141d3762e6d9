/*
 * Gates actions behind login. runIfLoggedIn treats the user as logged in when a LoggedInUser
 * preference is stored, and then hands the action to the ActivityGate's requireLogin. Otherwise it
 * shows the gate's login prompt. The gate is looked up in DelegateRegistry once, on first use. If
 * no gate is found, both paths do nothing.
 */
package app.ui.helpers2

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import app.device.LoginPreferences
import services.ActivityGate
import services.DelegateRegistry

open class LoginGuardViewModel : ViewModel() {
    protected val isLoginRequired: Boolean
        get() = true

    /**
     * Lazy, so the registry is queried at most once for each view model instance, and a null
     * result is kept.
     */
    private val loginService: ActivityGate? by lazy { createLoginService() }

    private fun createLoginService(): ActivityGate? =
        DelegateRegistry.findModule(ActivityGate::class.java)

    fun runIfLoggedIn(activity: AppCompatActivity, action: () -> Unit) {
        if (isLoggedIn()) {
            runAfterAuth(activity) {
                action.invoke()
            }
        } else {
            promptLogin(activity)
        }
    }

    private fun isLoggedIn(): Boolean {
        return LoginPreferences.getPreference("LoggedInUser") != null
    }

    private fun promptLogin(activity: AppCompatActivity) {
        if (isLoginRequired) {
            loginService?.showLoginPrompt(activity)
        }
    }

    private fun runAfterAuth(activity: AppCompatActivity, callback: () -> Unit) {
        if (isLoginRequired) {
            // The action runs only if the gate invokes the callback; with no gate it is dropped.
            loginService?.requireLogin(activity, callback)
        } else {
            callback()
        }
    }
}
