/*
 * Sends verification emails for standard, forgot-password and passwordless flows and controls when
 * the resend option comes back. requestVerificationEmail ignores calls while emailSent is true,
 * routes by flow, and passes successful replies to handleVerificationSuccess. That method either
 * stores preferences and starts the resend timer or hands off to handleVerificationError. The
 * main-thread handler runs two runnables: resendRunnable clears emailSent after resendDelayMillis,
 * and cooldownRunnable lowers resendDisableMinutes by one each minute. onCleared cancels requests
 * and removes both runnables.
 */
package app.business.userverification

import android.os.Handler
import android.os.Looper
import android.text.format.DateUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.request.ServiceRegistry
import app.auth.service.PasswordlessEmailOutboundService
import app.device.LoginPreferences
import app.livedata2.SingleEventLiveData
import app.phoneverification.EmailVerificationViewState
import app.phoneverification.ErrorEvent
import app.userverification.api.RequestVerificationEmailService
import com.dorrenia.wish.api_models.buoi.userverification.VerificationResponse
import com.dorrenia.wish.api_models.common.Result
import dialogs.ErrorDialogs
import kotlinx.coroutines.launch
import passwordreset.PasswordResetRequestService

/**
 * The handler is injectable for timing. By default it uses the main looper, so the runnables set
 * LiveData values on the main thread.
 */
class EmailVerificationViewModel(
    private val handler: Handler = Handler(Looper.getMainLooper()),
    private val serviceProvider: ServiceRegistry = ServiceRegistry()
) : ViewModel() {

    private val _uiState = MutableLiveData(EmailVerificationViewState())
    val uiState: LiveData<EmailVerificationViewState> = _uiState

    private val _emailEvents = SingleEventLiveData<ErrorEvent>()
    val emailEvents: LiveData<ErrorEvent> = _emailEvents

    /**
     * Counts passwordless and standard requests as they start, whatever their outcome. It goes
     * back to zero only when a cooldown reaches zero.
     */
    private var failedAttempts = 0
    /**
     * Defaults to 5000 ms; setResendDelay changes it for timers posted after the call.
     */
    private var resendDelayMillis = 5000L

    /**
     * Falls back to a default state when none is set.
     */
    private val resendRunnable = Runnable {
        _uiState.value = (_uiState.value ?: EmailVerificationViewState()).copy(emailSent = false)
    }

    private val cooldownRunnable = Runnable { startCooldown() }

    fun getServiceProvider(): ServiceRegistry {
        return serviceProvider
    }

    /**
     * Returns the Job. Calls do nothing until resendRunnable clears emailSent. A missing email
     * becomes an empty string.
     */
    fun requestVerificationEmail(flow: VerificationFlow, email: String? = null) = viewModelScope.launch {
        val currentState = _uiState.value ?: return@launch
        if (currentState.emailSent) {
            return@launch
        }
        when {
            // Forgot-password requests are checked first and do not add to failedAttempts.
            flow.isForgotPassword -> handlePasswordlessEmailRequest(email ?: "")
            flow.isPasswordless -> {
                failedAttempts++
                requestPasswordlessEmail(email ?: "")
            }
            else -> {
                failedAttempts++
                _uiState.value = currentState.copy(isLoading = true)
                val result =
                    serviceProvider
                        .getService(RequestVerificationEmailService::class.java)
                        .requestService(flow)
                if (result.status == Result.Status.SUCCESS) {
                    result.data?.let { handleVerificationSuccess(it) }
                } else {
                    // Replaces the whole state, so any resendDisableMinutes value is dropped.
                    _uiState.value = EmailVerificationViewState(isLoading = false, emailSent = false)
                    _emailEvents.value = ErrorEvent(errorMessage = result.message, hasErrorMessage = true)
                }
            }
        }
    }

    /**
     * If minutesUntil gives 3, the state shows 3 and cooldownRunnable runs three times, one minute
     * apart, stepping 3→2→1→0. At 0 it resets failedAttempts.
     */
    private fun handleVerificationError(response: VerificationResponse) {
        val disableMinutes =
            ErrorDialogs.minutesUntil(response.buttonDisabledUntilTimestamp)
        _uiState.value =
            EmailVerificationViewState(
                isLoading = false,
                emailSent = false,
                resendDisableMinutes = disableMinutes
            )
        if (disableMinutes > 0) {
            handler.postDelayed(cooldownRunnable, DateUtils.MINUTE_IN_MILLIS)
        }
        // This event carries the popup spec rather than a message.
        _emailEvents.value = ErrorEvent(errorPopupSpec = response.errorPopupSpec)
    }

    private fun handleVerificationSuccess(
        response: VerificationResponse,
        email: String? = null
    ) {
        // A reply with SUCCESS status can still report isSuccessful false, which sends it down the
        // error path.
        if (!response.isSuccessful) {
            handleVerificationError(response)
        } else {
            LoginPreferences.setBoolean("emailConfirmationRequested", true)
            // Only the passwordless path passes email, so only that path stores the address later
            // read during confirmation.
            email?.let {
                LoginPreferences.setString("passwordlessEmail", it)
            }
            _uiState.value = EmailVerificationViewState(isLoading = false, emailSent = true)
            handler.postDelayed(resendRunnable, resendDelayMillis)
        }
    }

    private fun handlePasswordlessEmailRequest(email: String) {
        // If uiState is null, returns before calling the service.
        _uiState.value = _uiState.value?.copy(isLoading = true) ?: return
        serviceProvider
            .getService(PasswordResetRequestService::class.java)
            .requestPasswordReset(
                email,
                successCallback = { response, _ -> handleVerificationSuccess(response as VerificationResponse.ForgotPasswordEmailResponse) },
                failureCallback = { errorMessage ->
                    _uiState.value = _uiState.value?.copy(isLoading = false)
                    _emailEvents.value = ErrorEvent(errorMessage = errorMessage, hasErrorMessage = true)
                }
            )
    }

    /**
     * Launches a separate coroutine, so the caller's coroutine does not wait for this request.
     */
    private fun requestPasswordlessEmail(email: String) = viewModelScope.launch {
        val currentState = _uiState.value ?: return@launch
        _uiState.value = currentState.copy(isLoading = true)
        val result =
            serviceProvider
                .getService(PasswordlessEmailOutboundService::class.java)
                .requestService(email)
        // Both status SUCCESS and isSuccess are required. Success with null data falls through to
        // the error path below, while return@launch skips it.
        if (result.status == Result.Status.SUCCESS && result.isSuccess) {
            result.data?.let {
                handleVerificationSuccess(it, email)
                return@launch
            }
        }
        _uiState.value = _uiState.value?.copy(isLoading = false)
        val message = result.message
        // hasErrorMessage is false when the message is null or blank.
        _emailEvents.value =
            ErrorEvent(
                errorMessage = message,
                hasErrorMessage = !message.isNullOrBlank()
            )
    }

    /**
     * Marks the email as sent and restarts the resend timer without contacting any service. It
     * replaces the whole state.
     */
    fun resendEmail() {
        _uiState.value = EmailVerificationViewState(isLoading = false, emailSent = true)
        handler.postDelayed(resendRunnable, resendDelayMillis)
    }

    fun setResendDelay(delayMillis: Long) {
        this.resendDelayMillis = delayMillis
    }

    // True once three or more attempts have been made.
    fun canRetry(): Boolean {
        // Forgot-password requests do not count here, and the count resets only when a cooldown
        // ends.
        return failedAttempts >= 3
    }

    /**
     * Also run by cooldownRunnable. Each call lowers the minutes by one and reposts itself until
     * the count reaches zero.
     */
    fun startCooldown() {
        val currentState = _uiState.value ?: return
        val remainingMinutes = currentState.resendDisableMinutes - 1
        _uiState.value = currentState.copy(resendDisableMinutes = remainingMinutes)
        if (remainingMinutes > 0) {
            handler.postDelayed(cooldownRunnable, DateUtils.MINUTE_IN_MILLIS)
        } else {
            failedAttempts = 0
        }
    }

    /**
     * Removing both runnables stops the handler from touching state after the ViewModel is gone.
     */
    override fun onCleared() {
        super.onCleared()
        serviceProvider.cancelAll()
        handler.removeCallbacks(resendRunnable)
        handler.removeCallbacks(cooldownRunnable)
    }
}
