/*
 * Collects the steps and errors of one login attempt and reports them as a single summary when the
 * attempt ends. Callers record progress with logAuthFlowStep and problems with logAuthFlowError or
 * logErrorCode, then call logAuthFlowEnd. logAuthFlowEnd joins both lists, clears them and hands
 * the result to sendLog. Every read and write of the two lists runs on one single-thread executor,
 * so updates apply one at a time in queue order, and an end call sees everything recorded before
 * it. The send itself moves to the IO dispatcher so that thread is not held by network work.
 */
package app.login3

import brivatix.AuthFlowLogger
import com.dorrenia.wish.R
import com.dorrenia.wish.application.main.WishApplication
import crashreporting.CrashReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executors

object AuthenticationManagerLogging {
    private val authFlowErrors: MutableList<AuthFlowError> = mutableListOf<AuthFlowError>()
    private val authFlowSteps: MutableList<AuthFlowStep> = mutableListOf<AuthFlowStep>()
    /**
     * Single worker thread that serializes every access to the two lists above.
     */
    private val scope =
        CoroutineScope(Executors.newSingleThreadExecutor().asCoroutineDispatcher())

    enum class AuthFlowStep(val value: String) {
        AUTH_FLOW_V1("authFlowV1"),
        START_SAVED_IN_APP("startSavedInApp"),
        START_COLD_LAUNCH("startColdLaunch"),
        START_FROM_USER("startFromUser"),
        UNABLE_TO_LOGIN("unableToLogin"),
        GET_USER_STATUS("getUserStatus"),
        GET_STATUS_SUCCESS("getStatusSuccess"),
        GET_STATUS_FAIL("getStatusFail"),
        GET_USER_PROFILE("getUserProfile"),
        GET_PROFILE_SUCCESS("getProfileSuccess"),
        GET_PROFILE_FAIL("getProfileFail"),
        METHOD_EMAIL("methodEmail"),
        METHOD_FB("methodFB"),
        METHOD_GOOGLE("methodGoogle"),
        METHOD_PHONE("methodPhone"),
        GET_SDK_AUTH_IF_NEEDED("getSdkAuthIfNeeded"),
        REQUEST_LOGIN_TO_WISH("requestLoginToWish"),
        LOGIN_REQUEST_SUCCESS("loginRequestSuccess"),
        LOGIN_REQUEST_FAIL("loginRequestFail")
    }

    enum class AuthFlowError(val value: String) {
        MISSING_CREDENTIAL("missingCredential"),
        SDK_ERROR("sdkError"),
        USER_CANCELLED("userCancelled"),
        INCORRECT_PASSWORD("incorrectPassword"),
        EMAIL_EXISTS("emailExists"),
        SERVER_FORBIDDEN("serverForbidden"),
        NO_NETWORK("noNetwork"),
        DEFAULT_API_ERROR("defaultApiError")
    }

    /**
     * Builds a fresh logger for each send; no logger instance is kept between calls.
     */
    private fun createLogService(): AuthFlowLogger {
        return AuthFlowLogger()
    }

    /**
     * A report with an empty status, subStatus or flow is recorded as an exception instead of
     * being sent, while error may be empty. From logAuthFlowEnd only flow can be empty, which
     * happens when no step was recorded.
     */
    private fun sendLog(status: String, subStatus: String, flow: String, error: String) {
        if (status.isEmpty() || subStatus.isEmpty() || flow.isEmpty()) {
            CrashReporter.recordException(
                IllegalArgumentException(
                    "Invalid arguments for AuthenticationLoggingService status:" + status + " subStatus:" + subStatus + " flow:" + flow
                )
            )
        } else {
            // Any exception from the send is swallowed, so a logging failure never reaches the
            // caller.
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    createLogService().logAuthFlowAndWait(status, subStatus, flow, error)
                }catch (e: Exception){
                    // Logging failures are ignored
                }
            }
        }
    }

    fun logAuthFlowEnd(endedWithError: Boolean) {
        scope.launch {
            var status: String
            val stringBuilder: StringBuilder
            // Entries are joined with "|" in recording order, e.g. NO_NETWORK then
            // INCORRECT_PASSWORD gives "noNetwork|incorrectPassword".
            val errorsString: String = authFlowErrors.joinToString("|") { it.value }
            val stepsString: String = authFlowSteps.joinToString("|") { it.value }
            var subStatus = ""
            // With endedWithError true, that example yields status "fail" and subStatus
            // "fail-noNetwork|incorrectPassword". A success gives "success-noIssue" with no
            // errors, otherwise "success-recovered:" plus the joined errors.
            if (endedWithError) {
                stringBuilder = StringBuilder()
                stringBuilder.append("fail-")
                stringBuilder.append(errorsString)
                subStatus = stringBuilder.toString()
                status = "fail"
            } else {
                status = "success"
                if (errorsString.isEmpty()) {
                    subStatus = "success-noIssue"
                } else {
                    stringBuilder = StringBuilder()
                    stringBuilder.append("success-recovered:")
                    stringBuilder.append(errorsString)
                    subStatus = stringBuilder.toString()
                }
            }
            // Clearing starts the next attempt empty; the strings above are already built, so this
            // report is unaffected.
            authFlowErrors.clear()
            authFlowSteps.clear()
            sendLog(status, subStatus, stepsString, errorsString)
        }
    }

    /**
     * A message equal to the localized no-internet text wins over the code. Otherwise codes 2, 10
     * and 11 map to their categories, and every other code, 0 included, maps to DEFAULT_API_ERROR.
     */
    fun logErrorCode(wishErrorCode: Int, wishErrorMessage: String?) {
        logAuthFlowError(
            if (wishErrorMessage == WishApplication.getApplication()
                    .getString(R.string.login_error_no_internet)
            ) AuthFlowError.NO_NETWORK else if (wishErrorCode == 2) AuthFlowError.SERVER_FORBIDDEN else if (wishErrorCode == 10) AuthFlowError.INCORRECT_PASSWORD else if (wishErrorCode == 11) AuthFlowError.EMAIL_EXISTS else AuthFlowError.DEFAULT_API_ERROR
        )
    }

    fun logAuthFlowError(authFlowError: AuthFlowError) {
        scope.launch(block = {
            authFlowErrors.add(authFlowError)
        })
    }

    fun logAuthFlowStep(authFlowStep: AuthFlowStep) {
        scope.launch(block = {
            authFlowSteps.add(authFlowStep)
        })
    }
}
