/*
 * Runs login through AuthenticationService. login tags the request with a banner source and hands
 * off to performLogin, which logs auth flow steps. performLogin then passes a LoginResultListener
 * that records analytics before calling the caller's success or failure callback.
 * createTempUserSession takes the same path with an email-mode, create-account request and a
 * lazily created service. It publishes the outcome on one shared SingleEventLiveData and uses
 * loginInProgress to avoid starting a second attempt while one is pending. The receiverUid helpers
 * keep DeeplinkStore and LoginPreferences in step under the "receiverUid" key.
 */
package app.login2

import analytics.EventLogger.TrackingEvent
import app.device.LoginPreferences
import app.featurelink.Deeplink
import app.livedata2.SingleEventLiveData
import app.login3.AuthenticationManagerLogging
import app.login3.ErrorContext
import app.login3.LoginFailure
import app.login3.LoginData
import app.login3.LoginMode
import app.login3.SessionCleaner
import app.network.error.DeeplinkStore
import app.login3.mode.LoginModeMapper
import authentication.AuthenticationService
import brivatix.LoginCredentials
import com.dorrenia.wish.ui.activities.common.BaseActivity
import crashreporting.CrashReporter
import provider.LoginFlow
import session.UserSession

public object LoginHelper {

    public fun login(baseActivity: BaseActivity, loginMode: LoginMode,
    loginRequestContext: LoginCredentials.LoginRequestContext,
    loginData: LoginData?,
    authenticationService: AuthenticationService,
    source: BannerType,
    onLoginSuccess: Function1<LoginData, Unit>,
    onLoginFailure: Function1<ErrorContext?, Unit>
): Unit {
        // The banner type is written onto the caller's own request context object, so the source
        // travels with that object into authenticate.
        loginRequestContext.bannerType = source
        performLogin(
            baseActivity,
            loginMode,
            loginRequestContext,
            loginData,
            authenticationService,
            onLoginSuccess,
            onLoginFailure
        )
    }

    private fun performLogin(baseActivity: BaseActivity, loginMode: LoginMode,
    loginRequestContext: LoginCredentials.LoginRequestContext,
    loginData: LoginData?,
    authenticationService: AuthenticationService,
    onSuccess: Function1<LoginData, Unit>,
    onFailure: Function1<ErrorContext?, Unit>
): Unit {
        // Every attempt logs AUTH_FLOW_V1 first, then exactly one start step, chosen by
        // isAutoRelogin.
        AuthenticationManagerLogging.logAuthFlowStep(
            AuthenticationManagerLogging.AuthFlowStep.AUTH_FLOW_V1,
        )
        if (loginRequestContext.isAutoRelogin) {
            AuthenticationManagerLogging.logAuthFlowStep(
                AuthenticationManagerLogging.AuthFlowStep.START_SAVED_IN_APP,
            )
        } else {
            AuthenticationManagerLogging.logAuthFlowStep(
                AuthenticationManagerLogging.AuthFlowStep.START_FROM_USER,
            )
        }

        // The service receives the mapped auth type, while the listener keeps the original
        // LoginMode for analytics and error mapping.
        authenticationService.authenticate(
            baseActivity,
            loginRequestContext, LoginModeMapper.toAuthType(loginMode), loginData,
            LoginResultListener(
                loginRequestContext,
                loginMode, onSuccess, onFailure
            ), true
        )
    }

    /**
     * Publishes true and clears loginInProgress, so a later createTempUserSession call can start a
     * new attempt.
     */
    private fun onTempSessionCreated(loginData: LoginData): Unit {
        sessionState.setValue(true)
        loginInProgress = false
    }

    private fun onTempSessionFailed(errorContext: ErrorContext?): Unit {
        // If errorContext is null, the template renders the message part as "null".
        val errorMessage: String = ("Failed to create temp user session. Error: ${errorContext?.errorMessage}")
        // The failure is reported to crash reporting as an IllegalStateException, not thrown, and
        // observers then receive false.
        CrashReporter.recordException(IllegalStateException(errorMessage))
        sessionState.setValue(false)
        loginInProgress = false
    }

    /**
     * Mutates and returns the same context. Setting isCreateAccount lets non-relogin temp-session
     * errors reach the create-account branch of trackLoginErrorImpression.
     */
    private fun applyLoginFlags(requestContext: LoginCredentials.LoginRequestContext): LoginCredentials.LoginRequestContext {
        requestContext.isFromLoginPrompt = true
        requestContext.isCreateAccount = true
        return requestContext
    }

    /**
     * Set to true before the temp login starts, and reset only by onTempSessionCreated or
     * onTempSessionFailed.
     */
    private var loginInProgress: Boolean = false
    /**
     * One instance is created on first use, and every createTempUserSession caller receives that
     * same object.
     */
    private val sessionState: SingleEventLiveData<Boolean> by kotlin.lazy {
        SingleEventLiveData()
    }
    /**
     * Used only by createTempUserSession; login always uses the service its caller supplies.
     */
    private val authService: AuthenticationService by kotlin.lazy {
        AuthenticationService()
    }

    /**
     * Sends nothing for requests that are not auto relogin. Only EMAIL and PHONE map to events,
     * and other modes are silently ignored. onSuccess relies on the default true.
     */
    private fun trackAutoRelogin(
        loginRequestContext: LoginCredentials.LoginRequestContext,
        loginMode: LoginMode, isSuccessful: Boolean = true
    ): Unit {
        if (!loginRequestContext.isAutoRelogin) {
            return
        }
        if (isSuccessful) {
            when (loginMode) {
                LoginMode.EMAIL -> {
                    TrackingEvent.CLICK_EMAIL_AUTO_RELOGIN_SUCCESS.send()
                }

                LoginMode.PHONE -> {
                    TrackingEvent.CLICK_PHONE_AUTO_RELOGIN_SUCCESS.send()
                }

                else -> {}
            }
        } else {
            when (loginMode) {
                LoginMode.EMAIL -> {
                    TrackingEvent.CLICK_EMAIL_AUTO_RELOGIN_FAILURE.send()
                }

                LoginMode.PHONE -> {
                    TrackingEvent.CLICK_PHONE_AUTO_RELOGIN_FAILURE.send()
                }

                else -> {}
            }
        }
    }

    /**
     * Sends at most one impression event per error.
     */
    private fun trackLoginErrorImpression(
        loginRequestContext: LoginCredentials.LoginRequestContext,
        loginMode: LoginMode,
        errorContext: LoginFailure.LoginErrorContext?
    ): Unit {
        if (errorContext == null) {
            return
        }
        // Only error code 12 is tracked as an existing email account error
        if (errorContext.errorCode != 12) {
            return
        }
        // Auto relogin takes precedence: a request flagged as both auto relogin and create account
        // sends only the relogin event. Only FACEBOOK and GOOGLE produce events.
        if (loginRequestContext.isAutoRelogin) {
            when (loginMode) {
                LoginMode.FACEBOOK -> {
                    TrackingEvent.IMPRESSION_HAVE_EMAIL_ACCOUNT_ERROR_FACEBOOK_RELOGIN.send()
                }

                LoginMode.GOOGLE -> {
                    TrackingEvent.IMPRESSION_HAVE_EMAIL_ACCOUNT_ERROR_GOOGLE_RELOGIN.send()
                }

                else -> {}
            }
        } else if (loginRequestContext.isCreateAccount) {
            when (loginMode) {
                LoginMode.FACEBOOK -> {
                    TrackingEvent.IMPRESSION_HAVE_EMAIL_ACCOUNT_ERROR_FACEBOOK_CREATE_ACCOUNT.send()
                }

                LoginMode.GOOGLE -> {
                    TrackingEvent.IMPRESSION_HAVE_EMAIL_ACCOUNT_ERROR_GOOGLE_CREATE_ACCOUNT.send()
                }

                else -> {}
            }
        }
    }

    public fun createTempUserSession(baseActivity: BaseActivity): SingleEventLiveData<Boolean> {
        // While an attempt is pending, repeat callers get the shared LiveData back and no new
        // login starts.
        if (loginInProgress) {
            return sessionState
        }
        // Order matters: the flag is raised before auth state is cleared and the login is issued,
        // so a re-entrant call during that work is turned away.
        loginInProgress = true
        SessionCleaner.clearAuthState(true, true, true)
        // Uses a fresh create-account context, email mode and no LoginData. Because login() is
        // bypassed, bannerType is never set here.
        performLogin(
            baseActivity,
            (LoginMode.EMAIL),
            applyLoginFlags(LoginCredentials.LoginRequestContext()),
            null,
            authService,
            { loginData -> onTempSessionCreated(loginData) },
            { errorContext -> onTempSessionFailed(errorContext) }
        )
        return sessionState
    }

    /**
     * Returns true only for GOOGLE and FACEBOOK. Being a member extension, it is callable only
     * inside LoginHelper's scope.
     */
    public fun LoginFlow.AuthType.isSocialLoginMode(): Boolean {
        val socialModes = listOf(LoginFlow.AuthType.GOOGLE, LoginFlow.AuthType.FACEBOOK)
        return this in socialModes
    }

    /**
     * A null deeplink clears both the store and the saved preference. An email-verification
     * deeplink leaves both untouched. Otherwise a non-null receiverUid overwrites both, while a
     * null one keeps the previous values.
     */
    public fun handleReceiverUid(deeplink: Deeplink?): Unit {
        if (deeplink == null) {
            DeeplinkStore.getInstance().setReceiverUid(null)
            LoginPreferences.remove("receiverUid")
            return
        }
        // Compares enum constants by identity, which for enums behaves the same as equality.
        if (deeplink.type === Deeplink.DeeplinkType.EMAIL_VERIFICATION) {
            return
        }
        val receiverUid = deeplink.receiverUid
        if (receiverUid != null) {
            DeeplinkStore.getInstance().setReceiverUid(receiverUid)
            LoginPreferences.putString(
                "receiverUid"
                , receiverUid
            )
        }
    }

    public fun restoreReceiverUid(): Unit {
        // Restores only for a logged-in user. If the preference holds no value, the store is left
        // unchanged.
        if (!UserSession.getInstance().isLoggedIn()) {
            return
        }
        val receiverUid: String? = LoginPreferences.getString("receiverUid")
        receiverUid?.let {
            DeeplinkStore.getInstance().setReceiverUid(receiverUid)
        }
    }

    /**
     * Adapts AuthenticationService.AuthCallback to the two Kotlin callbacks, keeping the request
     * context and mode for the analytics helpers.
     */
    public class LoginResultListener(private val loginRequestContext: LoginCredentials.LoginRequestContext,
                       private val loginMode: LoginMode,
                       private val successCallback: Function1<LoginData, Unit>,
                       private val failureCallback: Function1<ErrorContext?, Unit>
    ) : AuthenticationService.AuthCallback {

        override fun onSuccess(
            userId: String?,
            isNewUser: Boolean,
            signupFlowContext: LoginCredentials.SignupFlowContext?
        ): Unit {
            AuthenticationManagerLogging.logAuthFlowEnd(false)
            LoginHelper.trackAutoRelogin(loginRequestContext, loginMode)
            // The success data pairs the original LoginMode with the userId, new-user flag and
            // signup context reported by the service.
            this.successCallback(
                LoginData(
                    loginMode,
                    null,
                    false,
                    userId,
                    isNewUser,
                    signupFlowContext
                )
            )
        }

        /**
         * The flow ends as failed before any analytics run. The caller's callback is invoked last,
         * after every log and tracking call.
         */
        override fun onError(errorContext: LoginFailure.LoginErrorContext?): Unit {
            AuthenticationManagerLogging.logAuthFlowStep(
                AuthenticationManagerLogging.AuthFlowStep.UNABLE_TO_LOGIN,
            )
            if (errorContext != null) {
                AuthenticationManagerLogging.logErrorCode(
                    errorContext.errorCode,
                    errorContext.errorMessage
                )
            }
            AuthenticationManagerLogging.logAuthFlowEnd(true)
            LoginHelper.trackAutoRelogin(loginRequestContext, loginMode, false)
            LoginHelper.trackLoginErrorImpression(loginRequestContext, loginMode, errorContext)
            // Stays null when the service gives no error context, so failureCallback can receive
            // null. Otherwise the context is mapped using the auth type derived from loginMode.
            var error: ErrorContext? = null
            errorContext?.let {
                error = LoginModeMapper.toErrorContext(errorContext, LoginModeMapper.toAuthType(this.loginMode))

            }
            this.failureCallback(error)
        }

        /**
         * Cancellation skips all flow logging and analytics and reports ErrorContext(loginMode,
         * true). For a temp session this reaches onTempSessionFailed, which records an exception
         * and posts false.
         */
        override fun onCancel(): Unit {
            this.failureCallback(
                ErrorContext(
                    loginMode, true
                )
            )
        }

    }
}
