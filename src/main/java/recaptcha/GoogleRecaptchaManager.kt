/*
 * Obtains Google reCAPTCHA tokens for named actions as flows that emit a token or null, with
 * upstream failures turned into a null emission. Each token request first collects a handle flow.
 * That flow reuses a handle cached in a shared field, initializes the SDK once otherwise, or emits
 * null while a suspension marker is stored in LoginPreferences. The handle then executes the
 * action under an optional timeout, with retries for general failures and analytics events at
 * start, retry, success and error. An ApiException with status code 17 from either initialization
 * or execution stores the marker, so later calls skip the SDK.
 */
package recaptcha

import analytics.EventLogger.TrackingEvent
import com.dorrenia.wish.R
import com.dorrenia.wish.application.main.WishApplication
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.recaptcha.Recaptcha
import com.google.android.gms.recaptcha.RecaptchaAction
import com.google.android.gms.recaptcha.RecaptchaActionType
import com.google.android.gms.recaptcha.RecaptchaHandle
import com.google.firebase.perf.FirebasePerformance
import app.device.LoginPreferences
import config.AppSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withTimeout

/**
 * A util object containing all the logic to call Google Recaptcha SDK with retry logic.
 */
object GoogleRecaptchaManager {
    /**
     * Application context passed to both Recaptcha.getClient calls.
     */
    private val application: WishApplication = WishApplication.getInstance()

    /**
     * Set by createHandleFlow after the first successful init and returned to later requests;
     * nothing in this object clears it.
     */
    private var recaptchaHandle: RecaptchaHandle? = null

    /**
     * Fetch a new Recaptcha token for sign up action.
     */
    fun getRecaptchaTokenForSignup(): Flow<String?> =
        getRecaptchaTokenWithRetry(action = RecaptchaActionWrapper(actionType = "signup"))

    /**
     * Fetch a new Recaptcha token for login action.
     */
    fun getRecaptchaTokenForLogin(): Flow<String?> =
        getRecaptchaTokenWithRetry(action = RecaptchaActionWrapper(actionType = "login"))

    /**
     * Fetch a new Recaptcha token for the given action type.
     */
    fun getRecaptchaTokenForAction(actionType: String): Flow<String?> =
        getRecaptchaTokenWithRetry(action = RecaptchaActionWrapper(actionType = actionType))

    /**
     * Init the SDK and fetch the recaptcha handle, unless Recaptcha is suspended on this device.
     */
    fun initRecaptcha() {
        // Warm-up is skipped while the suspension marker is stored; the coroutine collects only
        // the first emission, which fills the handle cache on success, and discards it.
        if (LoginPreferences.getString("suspend_recaptcha_on_app_version") != "24.37.18") {
            GlobalScope.launch {
                createHandleFlow().first()
            }
        }
    }

    /**
     * The start event is logged when this is called, before the flow is collected. A retry
     * collects the whole chain again, so createHandleFlow re-runs and normally returns the cached
     * handle. When retryWhen returns false the cause is rethrown and catch turns it into one null
     * emission.
     */
    private fun getRecaptchaTokenWithRetry(action: RecaptchaActionWrapper): Flow<String?> {
        logStartEvent()
        return createHandleFlow().map { handle ->
            getRecaptchaTokenWithTimeout(
                recaptchaHandle = handle,
                action = action,
                timeout = AppSession.getConfig().recaptchaTimeout
            )
        }.retryWhen { cause, attempt ->
            when {
                // A timeout ends the flow at once with no retry.
                cause is TimeoutCancellationException -> {
                    logError(action.actionType, "request timeout", attempt.toInt())
                    false
                }

                // Status code 17 stores the suspension marker, so every later createHandleFlow
                // emits null, and this request stops without retrying.
                cause is ApiException && cause.statusCode == 17 -> {
                    // suspend Recaptcha on this device from now on
                    LoginPreferences.setString("suspend_recaptcha_on_app_version", "24.37.18")
                    logError(action.actionType, "suspended recaptcha on the device due to ${cause.message}", attempt.toInt())
                    false
                }

                // attempt counts from 0, so failures on attempts 0, 1 and 2 are retried and a
                // failure on attempt 3 falls to the else branch: at most four executions.
                attempt < 3 -> {
                    logRetryEvent(action.actionType, cause.message, attempt.toInt())
                    true
                }

                else -> {
                    logError(action.actionType, cause.message, attempt.toInt())
                    false
                }
            }
        }
            .catch { emit(null) }
    }

    private suspend fun getRecaptchaTokenWithTimeout(
        recaptchaHandle: RecaptchaHandle?,
        action: RecaptchaActionWrapper,
        timeout: Long,
    ): String? {
        // A configured timeout of zero or less disables the limit; e.g. 5000 cancels the call
        // after 5000 ms with TimeoutCancellationException, while 0 leaves it unbounded.
        if (timeout <= 0) {
            return getRecaptchaToken(recaptchaHandle, action)
        }

        return withTimeout(timeout) {
            getRecaptchaToken(recaptchaHandle, action)
        }
    }

    private suspend fun getRecaptchaToken(
        recaptchaHandle: RecaptchaHandle?,
        action: RecaptchaActionWrapper
    ): String? {
        // A null handle comes from suspension or failed init, both already logged by
        // createHandleFlow, so null is returned without another event.
        if (recaptchaHandle == null) return null

        val trace = FirebasePerformance.getInstance().newTrace("get_recaptcha_token")
        trace.start()
        // Awaits the SDK Task; any exception it throws propagates up to retryWhen.
        val token = Recaptcha.getClient(application).execute(recaptchaHandle, action.request).await().tokenResult
        trace.stop()

        // A null or empty token is returned as is and logged as an error, not retried.
        if (!token.isNullOrEmpty()) logSuccessEvent() else logError(action.actionType, "SDK returns empty token")

        return token
    }

    /**
     * Emits exactly one value per collection: null when suspended, the cached handle, a newly
     * initialized handle, or null on init failure. flowOn runs this block, including SDK init, on
     * Dispatchers.IO.
     */
    private fun createHandleFlow() = flow<RecaptchaHandle?> {
        if (LoginPreferences.getString("suspend_recaptcha_on_app_version") == "24.37.18") {
            val message = "Recaptcha was suspended. May due to previous SDK errors such as '17: API: Recaptcha.API is not available on this device.'"
            logError("init", message)
            emit(null)
            return@flow
        }

        if (recaptchaHandle != null) {
            emit(recaptchaHandle)
            return@flow
        }

        // Init failures are caught here rather than reaching retryWhen, so a failed init yields a
        // null handle and then a null token with no retries.
        try {
            val handle = Recaptcha.getClient(application)
                .init(application.getString(R.string.google_recaptcha_v3_site_key))
                .await()

            recaptchaHandle = handle
            emit(handle)
        } catch (ex: Exception) {
            // Same status-17 rule as the token path: the marker is stored before the error is
            // logged.
            if (ex is ApiException && ex.statusCode == 17) {
                // suspend Recaptcha on this device from now on
                LoginPreferences.setString("suspend_recaptcha_on_app_version", "24.37.18")
            }
            logError("init", ex.message)
            emit(null)
        }
    }.flowOn(Dispatchers.IO)

    /**
     * A null message becomes an empty string and the attempt index is sent as text.
     */
    private fun buildLogParams(action: String, errorMessage: String?, retryCount: Int): Map<String, String> {
        return mapOf(
            "action_type" to action,
            "attempt_number" to retryCount.toString(),
            "error_message" to errorMessage.orEmpty()
        )
    }

    /**
     * retryCount defaults to 0, as used by the init and empty-token paths.
     */
    fun logError(action: String, errorMessage: String?, retryCount: Int = 0) {
        TrackingEvent.CLICK_REQUEST_RECAPTCHA_TOKEN_ERROR.sendWithExtras(buildLogParams(action, errorMessage, retryCount))
    }

    private fun logRetryEvent(action: String, errorMessage: String?, retryCount: Int) {
        TrackingEvent.CLICK_REQUEST_RECAPTCHA_TOKEN_RETRY.sendWithExtras(buildLogParams(action, errorMessage, retryCount))
    }

    private fun logStartEvent() {
        TrackingEvent.CLICK_REQUEST_RECAPTCHA_TOKEN_START.send()
    }

    private fun logSuccessEvent() {
        TrackingEvent.CLICK_REQUEST_RECAPTCHA_TOKEN_SUCCESS.send()
    }

    /**
     * Wraps an action type together with the SDK action built from it.
     * Only [RecaptchaActionWrapper.actionType] takes part in equality.
     */
    private class RecaptchaActionWrapper(
        val actionType: String,
    ) {
        /**
         * SDK action built once from actionType when the wrapper is created.
         */
        val request = RecaptchaAction(RecaptchaActionType(actionType))

        /**
         * Wrappers with the same actionType are equal even though each holds its own request.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RecaptchaActionWrapper) return false

            if (actionType != other.actionType) return false
            // [request] is not compared.
            return true
        }

        /**
         * Hashes only actionType, matching equals.
         */
        override fun hashCode(): Int {
            return actionType.hashCode()
        }

        override fun toString(): String {
            return "RecaptchaActionWrapper(actionType=$actionType)"
        }
    }
}
