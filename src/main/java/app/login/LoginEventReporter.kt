/*
 * Wraps an optional AuthCallback so that each login outcome (success, failure or cancel) first
 * sends an auth tracking event and then passes the same arguments on to the wrapped callback.
 * Every event's extras are rebuilt from the request context, the optional login mode and the app's
 * restore and update flags, and then an "event" key names the outcome. The companion object holds
 * the shared flag lookup and the send step, and it also exposes two standalone events that carry
 * only the account flags.
 */
package app.login

import analytics.EventLogger.TrackingEvent
import authentication.AuthenticationService.AuthCallback
import brivatix.LoginCredentials.LoginRequestContext
import brivatix.LoginCredentials.SignupFlowContext
import com.dorrenia.wish.application.main.WishApplication
import app.login3.LoginFailure.LoginErrorContext
import provider.LoginFlow.AuthType

/**
 * When callback is null, events are still sent but nothing is passed on.
 */
class LoginEventReporter(
    private val callback: AuthCallback?,
    private val loginRequestContext: LoginRequestContext,
    private val loginMode: AuthType?
) : AuthCallback {
    override fun onSuccess(
        userId: String?,
        isNewUser: Boolean,
        signupFlowContext: SignupFlowContext?
    ) {
        val loginParams = buildLoginParams()
        loginParams["is_new_user"] = isNewUser.toString()
        loginParams["event"] = "success"
        // The event is sent before the wrapped callback runs, so it is recorded no matter what the
        // callback does.
        sendEvent(loginParams)

        callback?.onSuccess(userId, isNewUser, signupFlowContext)
    }

    override fun onError(error: LoginErrorContext?) {
        val loginParams = buildLoginParams()
        // Each code is added only when it is above zero. For example, errorCode 0 with
        // googleErrorCode 12 adds only google_error_code "12". A null error gives a failure event
        // with just the base keys.
        error?.also { errorContext ->
            errorContext.errorCode.takeIf { it > 0 }?.also { errorCode ->
                loginParams["error_code"] = errorCode.toString()
            }
            errorContext.googleErrorCode.takeIf { it > 0 }?.also { errorCode ->
                loginParams["google_error_code"] = errorCode.toString()
            }
            errorContext.facebookErrorCode.takeIf { it > 0 }?.also { errorCode ->
                loginParams["facebook_error_code"] = errorCode.toString()
            }
        }
        loginParams["event"] = "failure"
        sendEvent(loginParams)

        callback?.onError(error)
    }

    override fun onCancel() {
        val loginParams = buildLoginParams()
        loginParams["event"] = "cancel"
        sendEvent(loginParams)

        callback?.onCancel()
    }

    private fun buildLoginParams(): MutableMap<String, String> {
        // A new map is built on each call, so keys added for one outcome never reach another.
        return mutableMapOf(
            "is_session_refresh" to loginRequestContext.isSessionRefresh.toString(),
            "create_new_user" to loginRequestContext.createNewUser.toString(),
            "is_smart_lock" to loginRequestContext.isSmartLock.toString()
        ).apply {
            loginMode?.also { authType ->
                put("login_mode", authType.name)
            }
            // The flag keys differ from the context keys, so this putAll overwrites nothing.
            putAll(getAccountFlags())
        }
    }

    companion object {
        private fun getAccountFlags(): Map<String, String> {
            return mutableMapOf(
                "is_restore" to WishApplication.getInstance().isRestoredFromBackup.toString(),
                "is_update" to WishApplication.getInstance().isInstalledFromUpdate.toString()
            )
        }

        private fun sendEvent(extraInfo: Map<String, String>) {
            TrackingEvent.IMPRESSION_ANDROID_AUTH_EVENT.sendWithExtras(extraInfo)
        }

        fun trackImmediateLogout() {
            // Adding a pair to a map gives a new map, so the shared flags map is left unchanged.
            sendEvent(getAccountFlags() + ("event" to "immediate_logout"))
        }

        fun reportLoginPrompt() {
            sendEvent(getAccountFlags() + ("event" to "login_prompt"))
        }
    }
}
