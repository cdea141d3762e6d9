/*
 * Drives the OTP screen by keeping one immutable OtpVerificationViewState in LiveData and
 * replacing it with copies as code requests and code checks come back. Public entry points pick a
 * service from ServiceRegistry by flow. Their callbacks or coroutine results land in private
 * handlers that set the banner, the image state, the verified flag and the resend cooldown, while
 * one-shot errors go out through SingleEventLiveData. A main-looper Handler runs two delayed jobs
 * on the shared state: hiding the banner after a delay, and counting the cooldown down a minute at
 * a time, which also resets the attempt counter. onCleared cancels service calls and both
 * runnables.
 */
package otpverification

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.request.ServiceRegistry
import app.auth.service.PasswordlessPhoneAuthService
import app.auth.service.PasswordlessPhoneOutboundService
import app.auth.service.PasswordlessPhoneSignUpService
import app.business.userverification.VerificationFlow
import app.livedata2.SingleEventLiveData
import app.phoneverification.ErrorEvent
import app.phoneverification.OtpVerificationViewState
import app.userverification.api.PhoneVerificationCodeService
import app.userverification.api.PhoneVerificationRequestService
import com.dorrenia.wish.api.model.IconedBannerSpec
import com.dorrenia.wish.api_models.buoi.auth.SignupFlowContext
import com.dorrenia.wish.api_models.buoi.forgotpassword.ForgotPasswordPhoneVerificationResponse
import com.dorrenia.wish.api_models.buoi.userverification.ImageState
import com.dorrenia.wish.api_models.buoi.userverification.OtpPageSpec
import com.dorrenia.wish.api_models.buoi.userverification.VerificationResponse
import com.dorrenia.wish.api_models.common.Result
import crashreporting.CrashReporter
import dialogs.ErrorDialogs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import passwordreset.PasswordResetRequestService
import passwordreset.PhoneVerificationOtpService

/**
 * Backs the OTP entry screen: verifies entered codes, requests new ones and drives
 * the status banner, the status image and the resend cooldown.
 */
class OtpVerificationViewModel(
    private val pageSpec: OtpPageSpec,
    val phoneNumber: String?,
    private val handler: Handler = Handler(Looper.getMainLooper()),
    val serviceProvider: ServiceRegistry = ServiceRegistry(),
) : ViewModel() {

    companion object {
        private const val STATUS_HIDE_DELAY_MS: Long = 5000
        private const val MAX_RESEND_ATTEMPTS = 3
        /**
         * Length of one cooldown tick; resendDisableMinutes drops by one per tick, so a 3-minute
         * cooldown ends after three ticks, 180 s in all.
         */
        private const val RESEND_COOLDOWN_TICK_MS: Long = 60_000L
    }

    // Current screen state.
    private val _state = MutableLiveData(
        OtpVerificationViewState(
            spec = pageSpec.commonPageSpec,
            resendSpec = pageSpec.subtitleActionLinkSpec
        )
    )
    /**
     * Read-only view of _state; every update in this class assigns a new copy instead of mutating
     * the current value.
     */
    val state: LiveData<OtpVerificationViewState> = _state

    // Emits the login response of a successful passwordless verification.
    val signupFlowEvent: SingleEventLiveData<SignupFlowContext> =
        SingleEventLiveData<SignupFlowContext>()

    // One-shot error events for the screen.
    private val _toastEvent = SingleEventLiveData<ErrorEvent>()
    val toastEvent: LiveData<ErrorEvent> = _toastEvent

    // Number of code requests; reset once the resend cooldown has run out.
    private var attemptCount = 0

    // Counts the resend cooldown down by one minute per tick.
    private val cooldownRunnable = Runnable { tickCooldown() }

    // Clears the status banner some time after it was shown.
    private val hideStatusRunnable = Runnable {
        // Keeps every other field and only drops the banner; a null state leaves nothing to clear.
        val s = _state.value ?: return@Runnable
        _state.value = s.copy(successBannerSpec = null)
    }

    /**
     * Handles the result of submitting a code. On failure the error is shown; on
     * success the SUCCESS state is shown and the code is marked verified one second later.
     */
    private fun handlePhoneVerificationSuccess(response: VerificationResponse) {
        if (!response.isSuccessful) {
            handleVerificationError(response)
            return
        }

        val s = _state.value ?: return
        val updated = s.copy(
            successBannerSpec = response.verificationCodeStatusLabelSpec,
            imageState = ImageState.SUCCESS,
            successToasterSpec = response.successToasterSpec
        )
        _state.value = updated

        // The delayed write copies the snapshot built above, not the state current after the
        // second, and sets only codeVerified on top of it.
        handler.postDelayed({ _state.value = updated.copy(codeVerified = true) }, 1000L)
    }

    /**
     * Shows the error of a failed verification and starts the resend cooldown
     * that the response asks for.
     */
    private fun handleVerificationError(response: VerificationResponse) {
        _toastEvent.value = ErrorEvent(
            errorPopupSpec = response.errorPopupSpec,
            iconedErrorSpec = response.verificationCodeStatusLabelSpec,
        )

        // The value is treated as a count of minutes and stored as resendDisableMinutes; zero or
        // less starts no countdown.
        val errorCodes = ErrorDialogs.minutesUntil(response.buttonDisabledUntilTimestamp)
        val s = _state.value ?: return
        _state.value = s.copy(successBannerSpec = null, imageState = ImageState.ERROR, resendDisableMinutes = errorCodes)

        if (errorCodes > 0) {
            // Removing the pending tick first keeps a single countdown chain, so a second error
            // restarts the minute timer instead of doubling the ticks.
            handler.removeCallbacks(cooldownRunnable)
            handler.postDelayed(cooldownRunnable, RESEND_COOLDOWN_TICK_MS)
        }
    }

    /**
     *   - **Success** → mark the code verified and pass on `forgotPasswordToken`
     *     and `resetPasswordPageSpec` for the password reset flow
     *   - **Error** → same error handling
     */
    private fun handleForgotPasswordResult(response: ForgotPasswordPhoneVerificationResponse, code: String) {
        // A null state returns before either branch, so in that case even the error is not shown.
        val s = _state.value ?: return
        // On success the entered code itself becomes forgotPasswordToken for the reset step.
        if (response.verificationResponse.isSuccessful) {
            _state.value = s.copy(
                codeVerified = true,
                imageState = ImageState.SUCCESS,
                forgotPasswordToken = code,
                resetPasswordPageSpec = response.resetPasswordPageSpec,
            )
        } else {
            handleVerificationError(response.verificationResponse)
        }
    }

    /**
     * Shows the status banner of a successful code request, or the error if it failed.
     */
    private fun onVerifySuccess(response: VerificationResponse) {
        if (!response.isSuccessful) {
            handleVerificationError(response)
            return
        }

        // A requested code leaves the image EMPTY; only a verified code sets SUCCESS.
        val s = _state.value ?: return
        _state.value = s.copy(
            successBannerSpec = response.verificationCodeStatusLabelSpec,
            imageState = ImageState.EMPTY,
            successToasterSpec = response.successToasterSpec
        )

        // Restarting the hide timer gives each new banner the full STATUS_HIDE_DELAY_MS of 5 s,
        // even if an earlier hide was still pending.
        handler.removeCallbacks(hideStatusRunnable)
        handler.postDelayed(hideStatusRunnable, STATUS_HIDE_DELAY_MS)
    }

    /**
     * Finishes a passwordless login or sign-up: both pending runnables are removed so the banner
     * stays up and the countdown stops, codeVerified is set at once with no delay, and the login
     * response is emitted only when it is present.
     */
    private fun handlePasswordlessSuccess(response: VerificationResponse.PasswordlessPhoneAuthResponse) {
        handler.removeCallbacks(hideStatusRunnable)
        handler.removeCallbacks(cooldownRunnable)

        val s = _state.value ?: return
        _state.value = s.copy(
            codeVerified = true,
            successBannerSpec = response.verificationCodeStatusLabelSpec,
            imageState = ImageState.EMPTY,
            successToasterSpec = response.successToasterSpec
        )

        if (response.loginResponse != null) {
            signupFlowEvent.value = response.loginResponse
        }
    }

    /**
     * Public alias for resetStatus, clearing the banner and the error without requesting a code.
     */
    fun clearStatus() = resetStatus()

    /**
     * Clears the current status and requests a new code for [flow]: through
     * [PasswordResetRequestService] for forgot-password flows, through
     * [PasswordlessPhoneOutboundService] for passwordless flows with a phone number,
     * and through [PhoneVerificationRequestService] otherwise.
     */
    fun resendCode(flow: VerificationFlow) {
        resetStatus()
        // This branch leaves attemptCount unchanged, so forgot-password resends never reach the
        // limit checked by isResendLimitReached.
        if (flow.isForgotPassword) {
            val service = serviceProvider.getService(PasswordResetRequestService::class.java)
            service.requestPasswordReset(phoneNumber = phoneNumber, successCallback = { response, _ ->
                onVerifySuccess(response)
            }, failureCallback = { errorMessage ->
                _toastEvent.value = ErrorEvent(
                    errorMessage = errorMessage,
                    hasErrorMessage = true
                )
            })
        } else if (flow.isPasswordless && phoneNumber != null) {
            // Counted before the request, so failed requests also use up an attempt.
            attemptCount++
            viewModelScope.launch {
                // viewModelScope launches on the main dispatcher, so the result of the suspending
                // request can set LiveData values directly.
                val service: PasswordlessPhoneOutboundService = serviceProvider.getService(PasswordlessPhoneOutboundService::class.java)
                val response: Result<*> = service.requestService(phoneNumber)
                // All three checks must hold; then data is cast to VerificationResponse, and any
                // other outcome shows the result's message as the error.
                if (response.status == Result.Status.SUCCESS && response.isSuccess && response.data != null) {
                    onVerifySuccess(response.data as VerificationResponse)
                } else {
                    _toastEvent.value = ErrorEvent(
                        errorMessage = response.message
                    )
                }
            }
        } else {
            attemptCount++
            serviceProvider.getService(PhoneVerificationRequestService::class.java)
                .sendPhoneVerification(flow, phoneNumber, {
                    response -> onVerifySuccess(response)
                }, { errorMessage ->
                    _toastEvent.value = ErrorEvent(
                        errorMessage = errorMessage,
                        hasErrorMessage = true
                    )
                })
        }
    }

    /**
     * Emits an empty ErrorEvent first, then returns early when the image is already EMPTY, so in
     * that case the banner and its hide timer stay as they are; the resend cooldown is never
     * touched here.
     */
    private fun resetStatus() {
        // Clear the current error.
        _toastEvent.value = ErrorEvent()

        val s = _state.value ?: return
        if (s.imageState == ImageState.EMPTY) {
            return
        }

        // Back to the EMPTY state
        _state.value = s.copy(successBannerSpec = null, imageState = ImageState.EMPTY)
        handler.removeCallbacks(hideStatusRunnable)
    }

    /**
     * Example: three requests through the counting branches of resendCode give attemptCount 3 and
     * true, until tickCooldown brings the cooldown to zero and resets the count.
     */
    fun isResendLimitReached() = attemptCount >= MAX_RESEND_ATTEMPTS

    /**
     * Shows a banner passed in from outside, with the image cleared to EMPTY, and schedules its
     * removal after STATUS_HIDE_DELAY_MS.
     */
    fun showBanner(bannerSpec: IconedBannerSpec) {
        val s = _state.value ?: return
        _state.value = s.copy(successBannerSpec = bannerSpec, imageState = ImageState.EMPTY)

        handler.postDelayed(hideStatusRunnable, STATUS_HIDE_DELAY_MS)
    }

    /**
     * Submits the entered code, through the forgot-password service for the password
     * reset flow and through the phone verification service otherwise.
     */
    fun verifyCode(code: String, flow: VerificationFlow?, userId: String?) {
        val s = state.value
        if (s == null) return
        // An empty code sends no request and shows the ERROR image with the page's generic error
        // text; whitespace-only codes are still submitted.
        if (code.length == 0) {
            _state.value = s.copy(successBannerSpec = null, imageState = ImageState.ERROR)
            _toastEvent.value = ErrorEvent(iconedErrorSpec = pageSpec.commonPageSpec.errorMessageTextSpec)
            return
        }

        // Only this exact flow uses the userId-based service; a null flow falls through to
        // PhoneVerificationCodeService.
        if (flow == VerificationFlow.FORGOT_PASSWORD_PHONE_NUMBER_VERIFICATION) {
            if (userId == null) {
                // Without a userId the request cannot be made, so the case is reported to
                // CrashReporter and a generic error event is shown.
                CrashReporter.recordException(Exception("Missing userId during OTP verification for password reset flow"))
                _toastEvent.value = ErrorEvent(hasErrorMessage = true)
                return
            }
            serviceProvider.getService(PhoneVerificationOtpService::class.java)
                .verifyPhoneOtp(userId, code, { response -> handleForgotPasswordResult(response, code) },
                { errorMessage ->
                    _toastEvent.value = ErrorEvent(
                        errorMessage = errorMessage,
                        hasErrorMessage = true
                    )
                },
                )
        } else {
            // Neither flow nor userId is passed here; only the code is submitted.
            serviceProvider.getService(PhoneVerificationCodeService::class.java)
                .submitCode(code,
                { response -> handlePhoneVerificationSuccess(response) },
                { errorMessage ->
                    _toastEvent.value = ErrorEvent(
                        errorMessage = errorMessage,
                        hasErrorMessage = true
                    )
                },
                )
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The main-looper handler can outlive the ViewModel, so the named runnables are removed
        // here to stop them writing state afterwards.
        serviceProvider.cancelAll()
        handler.removeCallbacks(hideStatusRunnable)
        handler.removeCallbacks(cooldownRunnable)
    }

    /**
     * Checks a passwordless login code: the network call runs on Dispatchers.IO and the result is
     * handled on Dispatchers.Main, where LiveData may be set. A null phoneNumber yields a null
     * response, which falls into the error branch with no message but hasErrorMessage true. The
     * returned Job lets callers wait for or cancel the check.
     */
    fun verifyPasswordlessOtp(code: String): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            var response: Result<*>?
            if (phoneNumber == null) {
                response = null
            } else {
                val authService = serviceProvider.getService(PasswordlessPhoneAuthService::class.java)
                response = authService.requestService(phoneNumber, code)
            }
            withContext(Dispatchers.Main) {
                if (response?.status == Result.Status.SUCCESS) {
                    val phoneResponse = response?.data
                    // A SUCCESS status with null data does nothing: no state change and no error.
                    if (phoneResponse != null) {
                        handlePasswordlessSuccess(phoneResponse)
                    }
                } else {
                    _toastEvent.value = ErrorEvent(errorMessage = response?.message, hasErrorMessage = true)
                }
            }
        }
    }

    fun verifyPasswordlessSignUpOtp(code: String): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            // Unlike verifyPasswordlessOtp, a null phoneNumber here ends silently with no error
            // event.
            if (phoneNumber == null) {
                return@launch
            }
            val service = serviceProvider.getService(PasswordlessPhoneSignUpService::class.java)
            // The request runs on Dispatchers.IO; the result is handled on Main, as in
            // verifyPasswordlessOtp.
            val response = service.requestService(phoneNumber, code)
            withContext(Dispatchers.Main) {
                if (response.status == Result.Status.SUCCESS) {
                    val phoneResponse = response.data
                    if (phoneResponse != null) {
                        handlePasswordlessSuccess(phoneResponse)
                    }
                } else {
                    val message = response.message
                    // hasErrorMessage is set only when the response carries a message.
                    _toastEvent.value = ErrorEvent(errorMessage = message, hasErrorMessage = message != null)
                }
            }
        }
    }

    /**
     * Runs once per RESEND_COOLDOWN_TICK_MS. With resendDisableMinutes 2, the first tick sets 1
     * and reposts itself; the next sets 0, stops, and resets attemptCount so resends are allowed
     * again.
     */
    private fun tickCooldown() {
        val s = _state.value ?: return
        val errorCodes = s.resendDisableMinutes - 1
        _state.value = s.copy(resendDisableMinutes = errorCodes)
        if (errorCodes > 0) {
            handler.postDelayed(cooldownRunnable, RESEND_COOLDOWN_TICK_MS)
        } else {
            attemptCount = 0
        }
    }
}
