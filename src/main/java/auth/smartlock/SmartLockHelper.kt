/*
 * Runs a one-time lookup of stored login credentials for a ServiceFragment. start checks the
 * config and preference gates, shows a spinner and asks SmartLockClient for credentials, with a
 * timer on the fragment's main handler that finishRequest cancels. A returned credential is routed
 * by account type into an email, Facebook or Google login on the fragment, and each login carries
 * smartLockLogin set in its request context. If the lookup fails and a fallback was requested, or
 * if SmartLock is disabled but the fallback flag is set, sign-in hints are requested instead and
 * the result goes to onCredentialLoaded. Once start passes its config check, later calls return at
 * once, and finished keeps the hint callbacks from ending a request twice.
 */
package auth.smartlock

import analytics.EventLogger.TrackingEvent
import app.device.LoginPreferences
import brivatix.LoginCredentials.LoginRequestContext
import com.dorrenia.wish.R
import com.dorrenia.wish.business.infra.authentication.google.GoogleAuthManager
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.activities.common.BaseFragment
import com.dorrenia.wish.ui.activities.common.ServiceFragment
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import app.config.AppConfig
import provider.LoginFlow

/**
 * T may be a ServiceFragment of any activity type, and timeoutMs defaults to 3000 ms per request.
 */
class SmartLockHelper<T : ServiceFragment<*>>(
    private val serviceFragment: T,
    private val timeoutMs: Long = 3000,
) {

    // Ends a pending request that has not answered within timeoutMs.
    private val timeoutRunnable = Runnable { onTimeout() }

    /**
     * Set only on the first start call that gets past the AppConfig block check.
     */
    private var started: Boolean = false
    /**
     * True once the current request has been ended by a callback or by the timeout; requestHints
     * sets it back to false for its own request.
     */
    private var finished: Boolean = false

    /**
     * Every login path builds its params from here, so every login this helper makes has
     * smartLockLogin set to true.
     */
    private fun createLoginParams(): LoginRequestContext {
        return LoginRequestContext().also { loginRequestContext ->
            loginRequestContext.smartLockLogin = true
        }
    }

    /**
     * When this preference is true, start skips the credential lookup and can only request hints.
     */
    private fun isSmartLockDisabled(): Boolean {
        return LoginPreferences.isFeatureDisabled("DisableSmartLock")
    }

    // Picks the login flow from the identity provider of the stored credential.
    private fun handleCredential(credential: Credential) {
        // finishRequest runs first, so the timeout is removed and the spinner hidden before any
        // login starts; any other accountType, including null, takes the email path.
        finishRequest()
        when (credential.accountType) {
            "https://accounts.google.com" -> handleGoogleCredential(credential)
            "https://www.facebook.com" -> handleFacebookCredential()
            else -> handleEmailCredential(credential)
        }
    }

    /**
     * The credential id is used as the email address, and its password is passed as stored.
     */
    private fun handleEmailCredential(credential: Credential) {
        val loginParams = createLoginParams()
            .apply {
                email = credential.id
                password = credential.password
            }

        serviceFragment.login(LoginFlow.AuthType.EMAIL, loginParams)
    }

    /**
     * No data from the credential is passed here; the request differs from a plain Facebook login
     * only by the SmartLock flag.
     */
    private fun handleFacebookCredential() {
        val loginParams = createLoginParams()
        serviceFragment.login(LoginFlow.AuthType.FACEBOOK, loginParams)
    }

    /**
     * Precondition: the credential must be a Google one or IllegalStateException is thrown;
     * handleCredential only calls it for that account type.
     */
    private fun handleGoogleCredential(credential: Credential) {
        if (credential.accountType != "https://accounts.google.com") {
            throw IllegalStateException("handleGoogleSmartLogin must only be called with Google Credentials")
        }
        // The unchecked cast widens the fragment's activity type to BaseActivity so pushFragment
        // accepts the callback, whose accept then runs with a BaseActivity.
        @Suppress("UNCHECKED_CAST")
        (serviceFragment as ServiceFragment<BaseActivity>).pushFragment(GoogleSignInCallback(credential, this))
    }

    /**
     * A timeout only ends the request; it neither calls onCredentialLoaded nor starts hints.
     */
    private fun onTimeout() {
        finishRequest()
    }

    /**
     * Shared by every outcome: it removes the pending timeout so it cannot fire later and hides
     * progress if the fragment still has an activity.
     */
    private fun finishRequest() {
        finished = true
        serviceFragment.mainHandler.removeCallbacks(timeoutRunnable)
        serviceFragment.baseActivity?.hideProgress()
    }

    /**
     * Hints get a fresh timeout window, because finishRequest already removed any earlier timer
     * when the credential lookup failed.
     */
    private fun requestHints() {
        finished = false
        serviceFragment.mainHandler.postDelayed(timeoutRunnable, timeoutMs)
        SmartLockClient.requestHint(object : SmartLockClient.SmartLockCallback {

            // The finished check stops a failure from reporting null after the timeout or another
            // callback has already ended the request.
            override fun onFailure() {
                if (!finished) {
                    finishRequest()
                    serviceFragment.onCredentialLoaded(null)
                }
            }

            override fun onSuccess(credential: Credential) {
                if (!finished) {
                    finishRequest()
                }
                // Only finishRequest is guarded, so onCredentialLoaded receives the credential
                // whether or not the request had already finished.
                serviceFragment.onCredentialLoaded(credential)
            }

            override fun getActivity(): BaseActivity? {
                return serviceFragment.baseActivity
            }

            // A cancelled hint request only ends the request; onCredentialLoaded is not called.
            override fun onCancel() {
                if (!finished) {
                    finishRequest()
                }
            }
        })
    }

    /**
     * For example, with SmartLock enabled and retrieveHintsAsFallback true, a failed lookup goes
     * on to requestHints; with SmartLock disabled and the flag false, start only sets started.
     */
    fun start(retrieveHintsAsFallback: Boolean) {
        // A blocked config returns before started is set, so a later call can still run.
        if (started || AppConfig.getInstance().isSmartLockBlocked) {
            return
        }

        started = true
        if (!isSmartLockDisabled()) {
            // The spinner is shown only on the credential path, though finishRequest calls
            // hideProgress on the hint path too.
            serviceFragment.baseActivity?.showLoadingSpinner()
            requestCredentials(retrieveHintsAsFallback)
        } else if (retrieveHintsAsFallback) {
            requestHints()
        }
    }

    private fun requestCredentials(fallbackToHints: Boolean) {
        serviceFragment.mainHandler.postDelayed(timeoutRunnable, timeoutMs)
        SmartLockClient.requestCredentials(object : SmartLockClient.SmartLockCallback {

            // Failure and cancel both send the same failure event, but only failure can fall back
            // to hints.
            override fun onFailure() {
                TrackingEvent.CLICK_SMART_LOCK_LOG_IN_FAILURE.send()
                finishRequest()
                // finishRequest above has already removed this request's timer, so requestHints
                // can post a new one.
                if (fallbackToHints) {
                    requestHints()
                }
            }

            override fun onSuccess(credential: Credential) {
                TrackingEvent.CLICK_SMART_LOCK_LOG_IN_SUCCESS.send()
                handleCredential(credential)
            }

            override fun getActivity(): BaseActivity? {
                return serviceFragment.baseActivity
            }

            // Cancel never falls back to hints, even when fallbackToHints is true.
            override fun onCancel() {
                TrackingEvent.CLICK_SMART_LOCK_LOG_IN_FAILURE.send()
                finishRequest()
            }
        })
    }

    /**
     * Receives the helper explicitly and reaches createLoginParams and serviceFragment through it.
     */
    private inner class GoogleSignInCallback(
        private val credential: Credential,
        private val helper: SmartLockHelper<T>,
    ) : BaseFragment.ActivityCallback<BaseActivity> {
        
        /**
         * Builds default Google sign-in options that request the email and an ID token for the
         * app's google_id_token string, with the stored account preselected by credential.id.
         */
        override fun accept(baseActivity: BaseActivity) {
            val googleSignInOptions =
                GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestIdToken((baseActivity.getString(R.string.google_id_token)))
                    .setAccountName(credential.id)
                    .build()
            // GoogleAuthManager is configured with these options before the login call is made.
            GoogleAuthManager.getInstance().configure(googleSignInOptions)
            val loginParams = helper.createLoginParams()
            helper.serviceFragment.login(LoginFlow.AuthType.GOOGLE, loginParams)
        }
    }
}
